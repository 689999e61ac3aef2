/*
 * A sermon record with a required id and an optional document and sharing tags.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonDto(
    val id: String,
    val document: SermonDocumentDto? = null,
    val documentSharingTags: List<String>? = null
)
