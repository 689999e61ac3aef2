/*
 * Describes a titled group of LinkDto items, with an image, resource, reference groups, a next
 * string and a total; every property is optional and null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkGroupDto(
    val title: String? = null,
    val image: ImageDto? = null,
    val resource: ResourceInfoDto? = null,
    val items: List<LinkDto>? = null,
    val referenceGroups: ReferenceGroupsDto? = null,
    val next: String? = null,
    val total: Int? = null
)
