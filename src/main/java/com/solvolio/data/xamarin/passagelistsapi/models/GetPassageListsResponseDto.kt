/*
 * A response carrying an optional list of passage lists, which is null when absent.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetPassageListsResponseDto(
  public val passageLists: List<PassageListDto>? = null,
)
