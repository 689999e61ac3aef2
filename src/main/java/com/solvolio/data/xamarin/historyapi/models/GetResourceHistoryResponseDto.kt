/*
 * Response body carrying a list of history items.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResourceHistoryResponseDto(
    val history: List<HistoryItemDto>,
)
