/*
 * Describes a titled group of referred-to phrases with their linked reference groups, where every
 * field defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferredToAsGroupDto(
    val title: String? = null,
    val items: List<ReferredToAsPhraseDto>? = null,
    val referenceGroups: ReferenceGroupsDto? = null
)
