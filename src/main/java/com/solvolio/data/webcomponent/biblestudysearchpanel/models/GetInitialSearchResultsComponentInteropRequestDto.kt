/*
 * A request body naming a search by searchId, with optional view settings that default to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetInitialSearchResultsComponentInteropRequestDto(
    val searchId: String,
    val mostRecentSelectedViewSettings: MostRecentSelectedViewSettingsDto? = null
)
