/*
 * A request with an optional limit, which is null unless set.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetPassageListsRequestDto(
  public val limit: Int? = null,
)
