/*
 * Holds a milestone decoded from JSON with Moshi; every property is nullable and defaults to null,
 * so any key may be missing.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MilestoneDto(
    val id: String? = null,
    val resource: ResourceIdDto? = null,
    val textRange: TextRangeDto? = null,
    val references: List<String>? = null,
    val headwords: List<String>? = null,
    val index: MilestoneIndexDto? = null,
    val reference: String? = null,
    val headword: String? = null,
)
