package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

/**
 * Response listing detected reference locations; the list may be absent or null.
 */
@JsonClass(generateAdapter = true)
public data class DetectReferencesResponseDto(
  public val references: List<DetectedReferenceLocationDto>? = null,
)
