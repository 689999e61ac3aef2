/*
 * Three match kinds, which Moshi's enum adapter reads and writes by constant name.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class IsbnMatchKind {
  primaryIsbn,
  relatedIsbn,
  other,
}
