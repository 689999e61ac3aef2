/*
 * Moshi JSON request body holding a single required string id.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VisitHistoryItemRequestDto(
    val id: String,
)
