/*
 * Holds the participants reply; both fields are optional and default to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingPlanParticipantsResponseDto(
    val participantCount: Int? = null,
    val participantUserIds: List<String>? = null
)
