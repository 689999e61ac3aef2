/*
 * Carries a recommended passage's display texts, references, and chapter and minute counts; every
 * field defaults to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedBiblePassageDto(
    val name: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val references: List<String>? = null,
    val chapters: Int? = null,
    val minutes: Int? = null
)
