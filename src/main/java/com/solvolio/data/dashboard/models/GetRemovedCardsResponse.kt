/*
 * Holds the removed dashboard cards, where the list may be absent and defaults to null.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetRemovedCardsResponse(val cards: List<DashboardCard>? = null)
