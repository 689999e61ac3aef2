/*
 * Carries one optional url string, defaulting to null, for JSON.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ConvertBibliaUrlToReferenceRequestDto(
  public val url: String? = null,
)
