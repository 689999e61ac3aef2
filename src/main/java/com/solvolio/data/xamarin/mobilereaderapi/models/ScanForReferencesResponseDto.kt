/*
 * Holds a required list of DetectedReferenceDto items; the list has no default.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanForReferencesResponseDto(
    val references: List<DetectedReferenceDto>,
)
