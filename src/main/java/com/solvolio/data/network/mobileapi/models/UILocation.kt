/*
 * Location values such as storeTab and factbook, plus an unknown entry.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class UILocation {
  allSearchResult,
  factbook,
  insights,
  resourceContent,
  storeTab,
  unknown,
}
