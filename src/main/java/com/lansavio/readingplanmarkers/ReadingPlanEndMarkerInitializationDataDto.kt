/*
 * Holds the data that sets up an end marker: a required kind plus three optional payloads, each
 * defaulting to null.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanEndMarkerInitializationDataDto(
    val kind: ReadingPlanEndMarkerKind,
    val sessionDone: SessionDoneDataDto? = null,
    val sessionIncomplete: SessionIncompleteDataDto? = null,
    val planFinished: PlanFinishedDataDto? = null
)
