/*
 * One nested interlinear comparison verse: optional reference, resource list and column list, each
 * defaulting to null.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NestedInterlinearComparisonVerseDto(
    val reference: BibleReferenceDto? = null,
    val resources: List<InterlinearResourceReferenceDto>? = null,
    val columns: List<NestedInterlinearComparisonColumnDto>? = null,
)
