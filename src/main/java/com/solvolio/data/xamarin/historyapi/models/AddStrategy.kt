/*
 * Strategy constants used by AddHistoryItemRequestDto and converted by the EnumJsonAdapter from
 * EnumAdapterModule.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AddStrategy {
   addNew, isUpdateable, replaceLast;
}
