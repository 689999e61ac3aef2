/*
 * Request payload carrying a required today string and optional language.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDashboardCardRequestDto(
    val today: String,
    val language: String? = null,
)
