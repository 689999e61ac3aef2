/*
 * Holds the list of recently closed panels from one JSON response.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRecentlyClosedPanelsResponseDto(
    val panels: List<RecentlyClosedPanelDto>,
)
