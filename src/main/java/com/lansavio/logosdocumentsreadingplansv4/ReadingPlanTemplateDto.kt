/*
 * Holds a reading plan template's id, title and session count, all required.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanTemplateDto(
    val templateId: String,
    val title: String,
    val sessionCount: Int,
)
