package com.solvolio.insights.models

import androidx.annotation.StringRes
import com.solvolio.commonlogos.R

/**
 * What the Insights panel looks at: the selected word, or the verse around it. Each mode keeps its
 * own expanded sections in the workspace.
 */
enum class InsightsMode(@StringRes val titleRes: Int) {
    WORD(R.string.word),
    VERSE(R.string.verse),
}
