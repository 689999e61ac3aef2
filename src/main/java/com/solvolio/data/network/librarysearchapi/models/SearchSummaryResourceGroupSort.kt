/*
 * Names the orders in which summary groups can be sorted.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SearchSummaryResourceGroupSort {
  groupName,
  totalResults,
  totalHits,
  unknown;
}
