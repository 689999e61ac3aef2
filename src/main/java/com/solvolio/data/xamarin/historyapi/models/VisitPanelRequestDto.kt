/*
 * A request body that carries a single parentId string.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VisitPanelRequestDto (
    val parentId: String,
)
