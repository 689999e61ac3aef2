/*
 * Describes a reading-plan dashboard card with a required kind, id and title, plus optional
 * progress details that default to null. Its rank can be changed after construction, and its
 * preference id for ranking is the card's own id.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecificReadingPlanCard(
    override val kind: CardKind,
    override var rank: Int? = null,
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val readingText: String? = null,
    val sessionsBehind: Int? = null,
    val statuses: List<SpecificReadingPlanSessionStatus>? = null,
    val todaysSessionIsRead: Boolean? = null,
    val nextSession: SpecificReadingPlanSession? = null,
    val isReadAtOwnPace: Boolean? = null,
    ) : DashboardCard {
    override fun getPreferenceIdForRank() = id
}
