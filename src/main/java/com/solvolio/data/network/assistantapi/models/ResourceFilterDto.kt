/*
 * Holds three optional filter fields, each defaulting to null when absent from the JSON.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceFilterDto(
    val collection: String? = null,
    val title: String? = null,
    val resourceIds: List<String>? = null,
)
