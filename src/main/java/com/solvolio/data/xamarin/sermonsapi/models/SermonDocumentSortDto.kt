/*
 * Sort settings with optional field and order strings, both null by default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonDocumentSortDto(
    val field: String? = null,
    val order: String? = null
)
