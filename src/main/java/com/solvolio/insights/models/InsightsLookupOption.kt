/*
 * Pairs each lookup option with its title string resource and the resource type it targets: SIMPLE
 * uses Dictionary and DETAILED uses Encyclopedia.
 */
package com.solvolio.insights.models

import androidx.annotation.StringRes
import com.solvolio.commonlogos.R
import com.solvolio.data.library.models.CommonResourceType

enum class InsightsLookupOption(@StringRes val titleRes: Int, val resourceType: CommonResourceType) {
    SIMPLE(R.string.word_lookup_option_simple, CommonResourceType.Dictionary),
    DETAILED(R.string.word_lookup_option_detailed, CommonResourceType.Encyclopedia),
}
