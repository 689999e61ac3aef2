package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

/**
 * Basic metadata for a sermon.
 */

@JsonClass(generateAdapter = true)
data class FlattenedSermonDto (
    val externalId: String,
    val occasionDate: String? = null,
    val occasionVenue: String? = null,
    val occasionService: String? = null,
    val occasionIndex: Int? = null,
    val document: SermonDocumentDto,
    val documentSharingTags: List<String>? = null
)
