package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

// Request to clear history items
@JsonClass(generateAdapter = true)
class ClearHistoryItemsRequestDto
