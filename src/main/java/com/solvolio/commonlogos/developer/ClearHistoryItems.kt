/*
 * Sends a default-constructed clear request to the fragment's history API.
 */
package com.solvolio.commonlogos.developer

import com.solvolio.data.xamarin.historyapi.models.ClearHistoryItemsRequestDto

suspend fun DevelopmentToolsFragment.clearHistoryItems() {
    val dto = ClearHistoryItemsRequestDto()
    historyApi.clearHistoryItems(dto)
}
