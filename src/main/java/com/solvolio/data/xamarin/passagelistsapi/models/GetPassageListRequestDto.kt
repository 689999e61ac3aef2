/*
 * A request holding an optional list id and sort order, both null by default.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetPassageListRequestDto(
  public val id: String? = null,
  public val sortOrder: SortOrder? = null,
)
