/*
 * Moshi JSON model of non-null id, title and description strings.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanTemplate(
    val id: String,
    val title: String,
    val description: String,
)
