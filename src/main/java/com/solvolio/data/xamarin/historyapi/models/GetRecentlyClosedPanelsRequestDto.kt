/*
 * Holds one optional limit that defaults to null when the JSON omits it.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRecentlyClosedPanelsRequestDto(
    val limit: Int? = null
)
