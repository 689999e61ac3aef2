/*
 * Holds the list of detected references from a scan; defaults to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

data class ScanForReferencesResponseDto(
    val references: List<DetectedReferenceDto>?=null
)
