/*
 * Carries three required strings, documentId, sessionDate and today, serialized through Moshi.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdjustDueDatesRequestDto(
    val documentId: String,
    val sessionDate: String,
    val today: String,
)
