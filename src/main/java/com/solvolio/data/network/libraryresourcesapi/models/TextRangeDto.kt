/*
 * Holds one text range of a library resource as read from JSON. Every member is nullable and
 * defaults to null, so any subset of the members may be present.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextRangeDto(
    val indexedOffset: Int? = null,
    val indexedLength: Int? = null,
    val resource: ResourceIdDto? = null,
    val saved: String? = null,
    val position: PositionDto? = null,
    val content: ResourceContentDto? = null,
    val citationFields: List<TextRangeCitationFieldDto>? = null,
    val milestone: MilestoneDto? = null,
    val wordNumbers: List<String>? = null,
    val moreWordNumbers: Boolean? = null,
    val mediaBaggage: BaggageDto? = null
)
