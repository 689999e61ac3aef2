package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.QuerySyntaxVersion
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Every field is nullable and defaults to null, so missing keys never fail parsing.
 */
@JsonClass(generateAdapter = true)
data class MediaSectionOutputDto(
    val title: String? = null,
    val items: List<MediaItemDto>? = null,
    val searchReferences: List<ReferenceDto>? = null,
    val searchQuery: String? = null,
    val mediaSearchQuery: String? = null,
    val syntaxVersion: QuerySyntaxVersion? = null,
)
