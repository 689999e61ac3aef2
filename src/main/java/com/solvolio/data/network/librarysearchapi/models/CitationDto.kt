/*
 * Pairs a citation's rich-text XML with its text range, and both are required.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CitationDto(
    val richTextXml: String,
    val textRange: TextRangeDto,
)
