/*
 * Store version values, with unknown listed alongside three versions.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class StoreVersion {
  v1,
  v2,
  v3,
  unknown,
}
