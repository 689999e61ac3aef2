/*
 * Holds one optional flag, which defaults to null when the JSON omits it.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersifiedSearchResultsViewNativeDto(
    val isDisplayingNativeResults: Boolean? = null,
)
