package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

/**
 * title is required; parsing fails if it is absent or null.
 */
@JsonClass(generateAdapter = true)
public data class PrecomputedPlanSessionDto(
    val title: String,
)
