/*
 * Holds one nested interlinear comparison row: optional id, opacity and cells, each defaulting to
 * null.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NestedInterlinearComparisonRowDto(
    val rowId: Int? = null,
    val opacity: Double? = null,
    val cells: List<NestedInterlinearComparisonCellDto>? = null,
)
