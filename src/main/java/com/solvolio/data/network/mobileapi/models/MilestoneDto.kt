/*
 * Milestone as sent by the API: id, label and text range are required, and the three other fields
 * default to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MilestoneDto(
    val id: String,
    val label: String,
    val reference: String? = null,
    val headword: String? = null,
    val headwordLanguage: String? = null,
    val textRange: TextRangeDto
)
