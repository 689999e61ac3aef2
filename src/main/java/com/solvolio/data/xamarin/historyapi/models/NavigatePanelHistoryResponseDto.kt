/*
 * Holds a nullable navigated HistoryItemDto defaulting to null and two required back and forward
 * history flags.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NavigatePanelHistoryResponseDto(
    val navigatedHistoryItem: HistoryItemDto? = null,
    val hasBackHistory: Boolean,
    val hasForwardHistory: Boolean,
)
