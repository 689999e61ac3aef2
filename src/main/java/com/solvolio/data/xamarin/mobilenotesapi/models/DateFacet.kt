/*
 * Enumerates date ranges for facets, matched to JSON strings by constant name.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
internal enum class DateFacet {
  today,

  last7Days,

  last14Days,

  last30Days,

  unknown,
}
