/*
 * A response wrapping an optional passage list, which is null when absent.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetPassageListResponseDto(
  public val passageList: PassageListDto? = null,
)
