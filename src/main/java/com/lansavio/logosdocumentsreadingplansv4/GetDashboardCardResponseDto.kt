/*
 * Response with nullable empty and nonEmpty dashboard card states, both defaulting to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDashboardCardResponseDto(
	val empty: EmptyStateDashboardCardDto? = null,
	val nonEmpty: NonEmptyStateDashboardCardDto? = null,
)
