/*
 * A two-value enum that separates start markers from end markers.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ReadingPlanMarkerKind {
    Start,
    End,
}
