/*
 * One diff segment with an optional offset, length and removed text, parsed by Moshi.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComparisonDiffSegmentDto(
    val offset: Int? = null,
    val length: Int? = null,
    val removed: String? = null
)
