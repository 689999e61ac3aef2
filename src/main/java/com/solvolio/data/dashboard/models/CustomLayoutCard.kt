/*
 * Dashboard card with kind, an optional mutable rank, id, title and resources. Its id serves as
 * the preference id for ranking.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomLayoutCard(
    override val kind: CardKind,
    override var rank: Int? = null,
    val id: String,
    val title: String,
    val resources: List<LayoutResource>,
) : DashboardCard {
    override fun getPreferenceIdForRank() = id
}
