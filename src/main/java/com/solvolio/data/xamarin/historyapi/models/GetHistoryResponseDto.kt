/*
 * Response body for fetching history, holding a required list of panel histories.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetHistoryResponseDto(
  val panels: List<PanelHistoryDto>,
)
