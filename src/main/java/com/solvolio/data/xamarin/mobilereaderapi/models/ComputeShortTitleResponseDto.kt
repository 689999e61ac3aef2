/*
 * Holds one optional shortTitle string, defaulting to null, for JSON.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ComputeShortTitleResponseDto(
  public val shortTitle: String? = null,
)
