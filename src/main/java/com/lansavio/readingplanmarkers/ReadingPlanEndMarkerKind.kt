/*
 * Lists the three end-marker kinds; the end-marker data's kind field holds one of them.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ReadingPlanEndMarkerKind {
    SessionDone,
    SessionIncomplete,
    PlanFinished,
}
