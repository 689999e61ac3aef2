/*
 * Bundles a sermon document with its view settings; either may be null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

data class SermonViewDto(
    val document: SermonDocumentDto?=null,
    val viewSettings: SermonViewSettingsDto?=null
)
