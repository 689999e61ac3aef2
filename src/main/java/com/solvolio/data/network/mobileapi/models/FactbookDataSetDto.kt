/*
 * Wraps a nullable list of groups; a missing key yields null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookDataSetDto(
    val groups: List<FactbookDataGroupDto>? = null,
)
