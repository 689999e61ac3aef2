/*
 * Holds an optional command and a list of rich-text strings. Both default to null when the key is
 * missing from the JSON.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaintsGroupDto(
    val command: CommandDto? = null,
    val contentsRichText: List<String>? = null
)
