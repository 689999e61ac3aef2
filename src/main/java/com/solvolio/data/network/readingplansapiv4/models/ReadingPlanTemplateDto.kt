/*
 * Holds a template's id, title and optional session count.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanTemplateDto(
    val templateId: String,
    val title: String,
    val sessionCount: Int? = null,
)
