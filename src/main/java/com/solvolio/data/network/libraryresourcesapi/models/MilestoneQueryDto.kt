/*
 * Carries the eight optional parts of a milestone query, each defaulting to null; @JsonClass makes
 * Moshi serialize it through MilestoneQueryDtoJsonAdapter.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MilestoneQueryDto(
    val reference: String? = null,
    val headword: String? = null,
    val headwordLanguage: String? = null,
    val allowFallback: Boolean? = null,
    val resourceFilter: MilestoneQueryResourceFilterDto? = null,
    val preferredResourceLanguage: String? = null,
    val overrideReference: String? = null,
    val firstOnly: Boolean? = null
)
