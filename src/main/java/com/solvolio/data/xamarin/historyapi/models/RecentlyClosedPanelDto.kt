/*
 * A closed panel, kept as its settings string.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentlyClosedPanelDto(
    val panelSettings: String,
)
