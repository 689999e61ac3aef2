/*
 * Optional collection, title and resource id list, each defaulting to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceFilterDto(
    val collection: String? = null,
    val title: String? = null,
    val resourceIds: List<String>? = null,
)
