/*
 * Holds an optional list of SaintsGroupDto items and an optional next string. Both are null when
 * absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaintsSectionOutputDto(
    val items: List<SaintsGroupDto>? = null,
    val next: String? = null
)
