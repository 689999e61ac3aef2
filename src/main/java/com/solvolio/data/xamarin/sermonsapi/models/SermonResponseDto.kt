/*
 * Models a sermon response with a required externalId and optional occasion details, document and
 * sharing tags, each defaulting to null, with a Moshi-generated adapter.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonResponseDto(
    val externalId: String,
    /* Occasion-related properties */
    val occasionDate: String? = null,
    val occasionVenue: String? = null,
    val occasionService: String? = null,
    val occasionIndex: Int? = null,
    val document: UpdatedSermonDocumentDto? = null,
    val documentSharingTags: List<String>? = null
)
