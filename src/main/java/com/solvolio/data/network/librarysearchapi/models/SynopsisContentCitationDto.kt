/*
 * Ties a text range to a footnote number and a start position; all three are required.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SynopsisContentCitationDto(
    val textRange: TextRangeDto,
    val footnoteNumber: Int,
    val startPosition: SynopsisContentPositionDto
)
