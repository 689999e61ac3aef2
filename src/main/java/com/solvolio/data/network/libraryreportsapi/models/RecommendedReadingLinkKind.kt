/*
 * Lists the link kinds a recommended reading item can carry, plus an unknown entry.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RecommendedReadingLinkKind {
  Citation,
  ResourceAvailable,
  ResourceNotAvailable,
  Weblink,
  unknown,
}
