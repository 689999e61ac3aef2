/*
 * Groups an optional resource, reference, list of content items and passage options, each null
 * when left out.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceReferenceTextDto(
    val resource: SermonResourceDto? = null,
    val reference: SermonReferenceDto? = null,
    val content: List<SermonBlockContentItemDto>? = null,
    val options: SermonPassageOptionsDto? = null,
)
