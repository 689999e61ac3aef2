/*
 * Holds a reading position received as JSON; every property is nullable and defaults to null when
 * missing.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PositionDto(
    val indexedOffset: Int? = null,
    val resource: ResourceIdDto? = null,
    val saved: String? = null,
    val article: ArticleDto? = null,
    val mediaBaggage: BaggageDto? = null,
)
