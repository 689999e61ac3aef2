/*
 * Describes which resources a milestone query may draw on, by id lists, types, series or traits;
 * all seven fields are optional and default to null.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MilestoneQueryResourceFilterDto(
    val resourceIds: List<String>? = null,
    val notResourceIds: List<String>? = null,
    val resourceType: String? = null,
    val resourceTypes: List<String>? = null,
    val series: String? = null,
    val trait: String? = null,
    val anyOfTraits: List<String>? = null
)
