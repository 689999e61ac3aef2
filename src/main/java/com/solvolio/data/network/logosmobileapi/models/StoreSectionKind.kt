/*
 * Lists the store section kinds, which Moshi reads and writes by their constant names.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Suppress("unused")
public enum class StoreSectionKind {
  promotion,
  category,
  interstitial,
  list,
  subscription,
  unknown,
}
