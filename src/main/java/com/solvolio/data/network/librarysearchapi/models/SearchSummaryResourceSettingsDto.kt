/*
 * Holds resource paging and sort settings; every field is optional and defaults to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSummaryResourceSettingsDto(
    val limit: Int? = null,
    val next: String? = null,
    val sort: SearchSummaryResourceSort? = null
)
