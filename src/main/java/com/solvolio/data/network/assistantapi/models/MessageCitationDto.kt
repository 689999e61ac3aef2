/*
 * Plain data holder for one citation; all four properties are nullable and default to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageCitationDto(
    val textRanges: List<LibraryTextRangeDto>? = null,
    val startPosition: MessagePositionDto? = null,
    val footnoteNumber: Int? = null,
    val extra: Any? = null,
)
