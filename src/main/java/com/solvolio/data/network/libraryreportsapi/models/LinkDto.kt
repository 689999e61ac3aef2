/*
 * Holds a link's optional title and command, both null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkDto(
    val title: String? = null,
    val command: CommandDto? = null
)
