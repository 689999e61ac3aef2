/*
 * Declares a property-less class that Moshi is told to adapt.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MigrateHistoryItemsResponseDto
