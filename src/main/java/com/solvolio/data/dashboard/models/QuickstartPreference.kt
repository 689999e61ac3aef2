/*
 * Holds ranked quickstart cards and removed cards, both defaulting to empty lists.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickstartPreference(
    val cards: List<RankedQuickstartCardPreference> = listOf(),
    val removed: List<QuickstartCardPreference> = listOf(),
)
