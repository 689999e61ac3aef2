/*
 * Holds offset, limit, sort order and direction, filter, culture and showDownloaded. Each field is
 * nullable and defaults to null, so a caller may set any subset.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)


data class GetGroupReadingPlansRequestDto(
  val offset: Int? = null,
  val limit: Int? = null,
  val sortOrder: SortOrder? = null,
  val sortDirection: SortDirection? = null,
  val filter: String? = null,
  val culture: String? = null,
  val showDownloaded: Boolean? = null
)
