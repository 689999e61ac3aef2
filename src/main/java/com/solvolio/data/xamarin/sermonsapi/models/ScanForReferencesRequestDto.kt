/*
 * Carries the text to scan for references; defaults to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

data class ScanForReferencesRequestDto(
    val text: String?=null
)
