/*
 * Response carrying an optional documentId, null when the JSON omits it.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisconnectCollaboratedReadingPlanResponseDto(
    val documentId: String? = null
)
