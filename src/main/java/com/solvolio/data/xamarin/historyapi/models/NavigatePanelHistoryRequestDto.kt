/*
 * Carries a required parentId and two nullable fields, direction and historyItemId, both
 * defaulting to null.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NavigatePanelHistoryRequestDto(
    val parentId: String,
    val direction: NavigationDirection? = null,
    val historyItemId: String? = null,
)
