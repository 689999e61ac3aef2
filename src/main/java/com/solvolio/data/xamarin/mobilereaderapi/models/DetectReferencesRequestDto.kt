package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

/**
 * Request body holding text to scan and a flag, both optional and null by default.
 */
@JsonClass(generateAdapter = true)
public data class DetectReferencesRequestDto(
  public val text: String? = null,
  public val endingReferenceOnly: Boolean? = null,
)
