/*
 * Holds three optional card tabs, each defaulting to null when absent from JSON.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NonEmptyStateDashboardCardDto(
    val today: NonEmptyStateDashboardCardTabDto? = null,
    val anytime: NonEmptyStateDashboardCardTabDto? = null,
    val later: NonEmptyStateDashboardCardTabDto? = null
)
