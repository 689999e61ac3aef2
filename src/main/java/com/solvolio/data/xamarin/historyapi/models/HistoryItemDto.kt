/*
 * One history entry with a required id, panel kind and parent id, plus optional titles and panel
 * settings.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryItemDto(
    val id: String,
    val panelKind: String,
    val parentId: String,
    val title: String? = null,
    val subtitle: String? = null,
    val panelSettings: String? = null,
)
