/*
 * Holds optional text strings and a language string for reference scanning.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

data class ScanReferencesRequestDto(
    val text: List<String>? = null,
    val language: String? = null,
)
