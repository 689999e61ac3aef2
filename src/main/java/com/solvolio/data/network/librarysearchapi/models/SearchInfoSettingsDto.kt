/*
 * Carries three nullable Boolean flags named after SearchInfoDto's properties with a Field suffix;
 * each defaults to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchInfoSettingsDto(
    val isValidAiBibleQueryField: Boolean? = null,
    val isValidFuzzyBibleQueryField: Boolean? = null,
    val relevanceInfoField: Boolean? = null
)
