/*
 * Describes a chapter break as its rendered chapter text and a nested reference, both null when
 * absent from the JSON.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterBreakInfoDto(
    val renderedChapter: String? = null, val reference: BibleReferenceDto? = null
)
