/*
 * Holds the group-status reply, in which every field is nullable and defaults to null, so any key
 * may be missing from the JSON.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingPlanGroupStatusResponseDto(
    val users: List<ReadingPlanGroupUserStatusDto>? = null,
    val currentSession: Int? = null,
    val totalSessions: Int? = null,
    val totalUsers: Int? = null,
    val totalUsersBehind: Int? = null,
    val dropouts: Int? = null
)
