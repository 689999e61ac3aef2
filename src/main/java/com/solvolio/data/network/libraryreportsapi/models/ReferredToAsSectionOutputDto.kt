/*
 * Holds an optional list of ReferredToAsGroupDto items that defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferredToAsSectionOutputDto(
    val items: List<ReferredToAsGroupDto>? = null
)
