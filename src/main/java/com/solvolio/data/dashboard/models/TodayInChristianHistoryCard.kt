/*
 * Holds one history-event dashboard card: a required card kind, a mutable rank and optional text
 * fields and image URL, all decoded by Moshi.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayInChristianHistoryCard(
    override val kind: CardKind,
    override var rank: Int? = null,
    val id: String? = null,
    val title: String? = null,
    val date: String? = null,
    val dayOfYearReference: String? = null,
    val eventReference: String? = null,
    val imageUrl: String? = null,
) : DashboardCard
