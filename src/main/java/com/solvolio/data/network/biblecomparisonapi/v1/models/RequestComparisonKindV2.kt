/*
 * Enumerates request comparison kinds; the annotation turns off Moshi code generation for this
 * enum.
 */
package com.solvolio.data.network.biblecomparisonapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RequestComparisonKindV2 {
    verseContent,
    nestedInterlinearContent,
    unknown
}
