/*
 * A dashboard card for a lectionary entry, with a generated Moshi adapter. Only kind, resourceId
 * and title lack defaults, and rank stays mutable.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.xamarin.mobilereaderapi.models.LectionaryReadingDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LectionaryCard(
    override val kind: CardKind,
    override var rank: Int? = null,
    val resourceId: String,
    val bibleReference: String? = null,
    val yearMonthDayReference: String? = null,
    val title: String,
    val color: String? = null,
    val readings: List<LectionaryReadingDto>? = null,
) : DashboardCard {
    /**
     * The card's ranking preference is keyed by resourceId.
     */
    override fun getPreferenceIdForRank() = resourceId
}
