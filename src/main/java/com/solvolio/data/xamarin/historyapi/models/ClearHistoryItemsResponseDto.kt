package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

// Response after clearing history items
@JsonClass(generateAdapter = true)
class ClearHistoryItemsResponseDto
