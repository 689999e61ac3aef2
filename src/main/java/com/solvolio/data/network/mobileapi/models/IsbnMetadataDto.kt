/*
 * Holds a title and an author list; either may be absent or null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsbnMetadataDto(
  val title: String?,
  val authors: List<String>?,
)
