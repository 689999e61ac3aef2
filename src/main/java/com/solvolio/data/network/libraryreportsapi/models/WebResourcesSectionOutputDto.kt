/*
 * Holds the items list of a web-resources section, which is null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebResourcesSectionOutputDto(
    val items: List<WebResourcesItemGroupDto>? = null,
)
