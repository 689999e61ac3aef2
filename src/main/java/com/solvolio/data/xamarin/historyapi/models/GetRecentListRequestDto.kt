/*
 * Carries a required topBibleResourceId and two optional fields that default to null when absent.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRecentListRequestDto(
    val topBibleResourceId: String,
    val individualizedPanelKinds: List<String>? = null,
    val limit: Int? = null
)
