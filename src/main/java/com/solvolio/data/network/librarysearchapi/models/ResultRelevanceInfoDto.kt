/*
 * Carries a posting count and per-term hit counts, each null when absent.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultRelevanceInfoDto(
    val postingCount: Int? = null,
    val termHitCount: List<Int>?  = null,
)
