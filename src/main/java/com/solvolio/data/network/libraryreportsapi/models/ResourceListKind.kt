/*
 * Lists the resource list kinds; JSON strings are matched against these constant names.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ResourceListKind {
  everything,
  allResources,
  topBibles,
  unknown
}
