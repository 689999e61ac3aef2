/*
 * Holds an optional result limit and next string, both defaulting to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpSearchResultSettingsDto(
    val limit: Int? = null,
    val next: String? = null,
)
