/*
 * Describes one text range operation as an optional kind, unit and count, each null when absent
 * from the JSON.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextRangeOperationDto(
    val kind: TextRangeOperationKind? = null,
    val unit: TextRangeUnit? = null,
    val count: Int? = null,
)
