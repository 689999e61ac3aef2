/*
 * Holds an optional list of document ids that defaults to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SortAndFilterReadingPlansByPriorityResponseDto(
    val documentIds: List<String>? = null,
)
