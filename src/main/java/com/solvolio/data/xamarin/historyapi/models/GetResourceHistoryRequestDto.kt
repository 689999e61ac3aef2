/*
 * Request body naming a resource, with an optional limit defaulting to null.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResourceHistoryRequestDto(
    val resourceId: String,
    val limit: Int? = null,
)
