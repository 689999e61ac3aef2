/*
 * Passage list sort orders; the constant names are the JSON strings Moshi's enum adapter reads.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SortOrder {
  none,
  reference,
  unknown,
}
