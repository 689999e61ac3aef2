/*
 * Holds averageSectionPostingCount and a termIdf list of doubles; both are nullable and default to
 * null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchRelevanceInfoDto(
    val averageSectionPostingCount: Double? = null,
    val termIdf: List<Double>? = null
)
