/*
 * Describes the all-results section of an initial search response.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * The three lists default to null and may be absent from the JSON, while the two source lists and
 * viewSettings are required.
 */
@JsonClass(generateAdapter = true)
public data class InitialAllSearchResultsDto(
    val topCard: List<AllSearchCardDto>? = null,
    val resourceResults: List<AllSearchResourceResultDto>? = null,
    val cards: List<AllSearchCardDto>? = null,
    val resourceResultSources: List<AllSearchResourceResultSourceDto>,
    val cardSources: List<AllSearchCardSourceDto>,
    val viewSettings: AllSearchResultsViewSettingsDto,
)
