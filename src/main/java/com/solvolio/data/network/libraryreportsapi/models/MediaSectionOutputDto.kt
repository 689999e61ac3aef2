/*
 * Describes a media section as Moshi reads it from JSON. Every field is nullable and defaults to
 * null, so missing keys are accepted.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaSectionOutputDto(
    val title: String? = null,
    val items: List<MediaItemDto>? = null,
    val searchReferences: List<ReferenceDto>? = null,
    val searchQuery: String? = null,
    val mediaSearchQuery: String? = null,
    val syntaxVersion: QuerySyntaxVersion? = null,
)
