/*
 * Top-level container with an optional list of factbook groups.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookDataSetDto(
    val groups: List<FactbookDataGroupDto>? = null,
)
