/*
 * Dashboard card data for one reading plan, with session progress, statuses and an image. Rank
 * stays mutable, and rank preferences are keyed by the plan's id.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.homepage.models.ProgressRingStatusDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanCard(
    override val kind: CardKind,
    override var rank: Int? = null,
    val id: String,
    val title: String,
    val sessionsBehind: Int? = null,
    val todaysSessionIsRead: Boolean? = null,
    val nextSession: ReadingPlanCardSession? = null,
    val statuses: List<ProgressRingStatusDto>,
    val imageUrl: String? = null,
    val isReadAtOwnPace: Boolean? = null,
) : DashboardCard {
    override fun getPreferenceIdForRank() = id
}
