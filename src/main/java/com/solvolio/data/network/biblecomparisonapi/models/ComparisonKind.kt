/*
 * Enum of comparison kinds whose constant names are themselves the JSON strings.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ComparisonKind {
  chapterBreak,
  verseContent,
  interlinearContent,
  unknown,
}
