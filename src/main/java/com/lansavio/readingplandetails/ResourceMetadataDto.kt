/*
 * Metadata for one resource. resourceId, availability and title are required, and the four other
 * fields become null when absent.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceMetadataDto(
    val resourceId: String,
    val availability: ResourceAvailability,
    val coverImageUrl: String? = null,
    val abbreviatedTitle: String? = null,
    val title: String,
    val isPrintLibrary: Boolean? = null,
    val isBible: Boolean? = null
)
