/*
 * Carries a list of document ids and a today string, both required and non-null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SortAndFilterReadingPlansByPriorityRequestDto(
    val documentIds: List<String>,
    val today: String,
)
