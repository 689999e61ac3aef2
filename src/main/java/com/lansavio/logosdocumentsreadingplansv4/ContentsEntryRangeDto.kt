/*
 * Parsed JSON shape of one contents range: title, offset, length, minutes, an optional flag and
 * nested child ranges.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentsEntryRangeDto(
    val title: String,
    val offset: Int,
    val length: Int,
    val minutes: Double,
    val main: Boolean? = null,
    val items: List<ContentsEntryRangeDto>? = null
)
