/*
 * Holds a total flag, a limit and a next value, all nullable with null defaults.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitSettingsDto(
    val totalField: Boolean? = null,
    val limit: Int? = null,
    val next: String? = null,
)
