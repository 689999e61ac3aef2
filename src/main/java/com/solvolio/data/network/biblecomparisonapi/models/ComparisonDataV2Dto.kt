/*
 * Holds one comparison entry for Moshi: an optional kind plus three optional content objects, each
 * null when the JSON lacks it.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComparisonDataV2Dto(
    val kind: ComparisonKind? = null,
    val verseContent: ComparisonVerseDto? = null,
    val chapterBreak: ChapterBreakInfoDto? = null,
    val interlinearContent: NestedInterlinearComparisonVerseDto? = null
)
