/*
 * Request body for fetching history; itemLimit is optional and defaults to null.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetHistoryRequestDto(
  val itemLimit: Int? = null,
)
