/*
 * Query syntax versions; JSON strings must match these lower-case names exactly.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class QuerySyntaxVersion {
  v1,
  v2,
  unknown
}
