/*
 * Holds an optional resource description and an optional list of reference groups, both defaulting
 * to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferenceGroupsDto(
    val resource: ResourceInfoDto? = null,
    val groups: List<ReferenceGroupDto>? = null
)
