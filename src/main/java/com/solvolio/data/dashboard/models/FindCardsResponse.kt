/*
 * JSON response model with required cards, an optional presentation-mode flag and optional explore
 * settings.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindCardsResponse(
    val cards: List<DashboardCard>,
    val isPresentationMode: Boolean? = null,
    val settings: ExploreSectionSettings? = null,
)
