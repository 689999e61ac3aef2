/*
 * A titled group of web resource entries of one kind, with next and total values; every field
 * defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebResourcesItemGroupDto(
    val kind: WebResourceKind? = null,
    val title: String? = null,
    val items: List<WebResourcesItemDto>? = null,
    val next: String? = null,
    val total: Int? = null
)
