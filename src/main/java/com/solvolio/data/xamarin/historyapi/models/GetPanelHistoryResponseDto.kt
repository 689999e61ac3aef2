/*
 * Response body for one panel's history: back and forward items, plus an optional active item.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetPanelHistoryResponseDto(
  val backHistoryItems: List<HistoryItemDto>,
  val forwardHistoryItems: List<HistoryItemDto>,
  val activeHistoryItem: HistoryItemDto? = null,
)
