/*
 * Describes a milestone index: data type, language and priority, each with a default.
 */
package com.solvolio.digitallibrary.web

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MilestoneIndex(
    val dataType: String? = null,
    val language: String? = null,
    val priority: Int = 0
)
