/*
 * Three required integer limits; reading fails if JSON lacks or nulls one.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTopicReadingPlanLimitsResponseDto(
    val maxSessionCount: Int,
    val maxQueryLength: Int,
    val maxRefinementLength: Int
)
