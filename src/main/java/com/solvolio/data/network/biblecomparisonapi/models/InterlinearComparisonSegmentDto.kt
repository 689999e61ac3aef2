/*
 * One segment of an interlinear comparison; every field defaults to null, so any key may be
 * absent.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterlinearComparisonSegmentDto(
    val text: String? = null,
    val wordNumbers: List<String>? = null,
    val lemma: String? = null,
    val ordinal: Int? = null,
    val morph: String? = null,
    val showOrdinal: Boolean? = null
)
