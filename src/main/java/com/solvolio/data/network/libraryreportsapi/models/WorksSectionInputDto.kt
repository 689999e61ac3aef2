/*
 * Optional inputs limit, next and citationFormat, each defaulting to null when not supplied.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorksSectionInputDto(
    val limit: Int? = null,
    val next: String? = null,
    val citationFormat: String? = null,
)
