/*
 * Request with a required panelSettings string and an optional resourceId defaulting to null.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddRecentlyClosedPanelRequestDto(val resourceId: String? = null, val panelSettings: String)
