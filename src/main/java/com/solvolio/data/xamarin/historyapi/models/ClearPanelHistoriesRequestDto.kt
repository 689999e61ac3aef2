/*
 * Request holding a required, non-null list of parentIdsToKeep strings.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClearPanelHistoriesRequestDto(val parentIdsToKeep: List<String>)
