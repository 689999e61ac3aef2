/*
 * Holds one article as exchanged with the library-resources service. Every property is nullable
 * and defaults to null, so any subset of fields may be missing from the payload.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDto(
    val name: String? = null,
    val resource: ResourceIdDto? = null,
    val title: String? = null,
    val richTitleXml: String? = null,
    val isPopup: Boolean? = null,
    val saved: String? = null,
    val position: PositionDto? = null,
    val textRange: TextRangeDto? = null,
    val baggage: BaggageDto? = null,
)
