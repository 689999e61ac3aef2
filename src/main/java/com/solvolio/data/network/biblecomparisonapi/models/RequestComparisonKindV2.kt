/*
 * Names request comparison kinds; Moshi maps each constant by its exact name.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RequestComparisonKindV2 {
    verseContent,
    nestedInterlinearContent,
    unknown,
}
