/*
 * Dashboard card for a prayer list; rank is the only mutable property and defaults to null.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrayerListCard (
    override val kind: CardKind,
    override var rank: Int? = null,
    val id: String,
    val title: String,
    val status: PrayerListStatus,
    val preview: PrayerListPreview?,
) : DashboardCard {
    /**
     * The card's id is used as the preference key for its rank.
     */
    override fun getPreferenceIdForRank(): String {
        return id
    }
}
