/*
 * Optional language, limit and paging token for a calendar request, each defaulting to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCalendarsRequestDto(
  val language: String? = null,
  val limit: Int? = null,
  val nextToken: String? = null,
)
