/*
 * Holds the optional list of raw reference strings from scanning.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

data class ScanReferencesResponseDto(
    val rawReferences: List<String>? = null,
)
