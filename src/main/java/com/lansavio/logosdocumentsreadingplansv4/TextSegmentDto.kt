/*
 * Text span as an Int offset and length, mapped by Moshi.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextSegmentDto(
    val offset: Int,
    val length: Int,
)
