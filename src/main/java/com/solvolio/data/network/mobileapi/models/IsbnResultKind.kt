/*
 * Four result kinds, mapped by Moshi's built-in enum handling because no adapter is generated.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class IsbnResultKind {
  none,
  retry,
  metadata,
  resources,
}
