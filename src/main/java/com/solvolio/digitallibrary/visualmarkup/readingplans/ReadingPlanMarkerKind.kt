/*
 * Names the two marker kinds, which Moshi matches to JSON strings by constant name.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ReadingPlanMarkerKind {
    start,
    end
}
