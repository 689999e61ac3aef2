/*
 * Named kind of a document, both name and title optional.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentKindDto(
    val name: String? = null,
    val title: String? = null
)
