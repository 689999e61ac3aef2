/*
 * Pairs an optional title with a required list of reference strings.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PlanContentSelectionSessionDto(
    val title: String? = null,
    val references: List<String>
)
