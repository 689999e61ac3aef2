package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

/**
 * Holds the reference list that a scan returns; a missing list reads as null.
 */
@JsonClass(generateAdapter = true)
data class ScanForReferencesComponentInteropResponseDto(
  val references: List<DetectedReferenceDto>? = null,
)
