/*
 * Holds a reading plan's title and its sessions, with a Moshi-generated JSON adapter.
 */
package com.solvolio.commonlogos.readingplan.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanDetailsStateDto(
    val title: String,
    val sessions: List<SessionDetailsDto>
)
