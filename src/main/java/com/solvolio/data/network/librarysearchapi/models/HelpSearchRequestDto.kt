/*
 * Holds the JSON fields of a search request: a required query string and result settings, plus six
 * optional fields that default to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpSearchRequestDto(
    val queryString: String,
    val userLanguage: String? = null,
    val appFamily: AppFamily? = null,
    val appPlatform: AppPlatform? = null,
    val resultSettings: HelpSearchResultSettingsDto,
    val resourceMetadataSettings: ResourceMetadataSettingsDto? = null,
    val includeUsage: Boolean? = null,
    val extraSettings: Any? = null
)
