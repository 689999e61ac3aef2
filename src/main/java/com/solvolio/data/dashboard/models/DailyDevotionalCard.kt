/*
 * Dashboard card for a daily devotional article taken from a resource. It overrides the
 * interface's null default and returns resourceId as the ID under which its rank preference is
 * stored.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyDevotionalCard(
    override val kind: CardKind,
    override var rank: Int? = null,
    val articleTitle: String,
    val dayOfYearReference: String? = null,
    var resourceCoverImageUrl: String,
    val resourceId: String,
    val resourceTitle: String,
) : DashboardCard {
    override fun getPreferenceIdForRank(): String? {
        return resourceId
    }
}
