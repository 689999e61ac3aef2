/*
 * Library action payload with one optional query that defaults to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryAppActionDto(
    val query: String? = null
)
