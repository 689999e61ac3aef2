/*
 * Moshi JSON model whose id and title are both required, non-null strings.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenSermonDocumentDto(
    val id: String,
    val title: String,
)
