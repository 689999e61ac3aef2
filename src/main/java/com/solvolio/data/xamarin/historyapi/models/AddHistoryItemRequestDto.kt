package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

// Request to add a new history item
@JsonClass(generateAdapter = true)
data class AddHistoryItemRequestDto(
    val panelKind: String,
    val parentId: String,
    val title: String? = null,
    val subtitle: String? = null,
    val panelSettings: String? = null,
    val strategy: AddStrategy? = null,
)
