/*
 * A panel kind together with its list of history items.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PanelHistoryDto (
    val panelKind: String,
    val items: List<HistoryItemDto>,
)
