/*
 * Request body for fetching one panel's history, identified by a required parentId.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetPanelHistoryRequestDto(
  val parentId: String,
)
