/*
 * Describes one resource in a response, with a required id and coverUrl. Its title,
 * abbreviatedTitle and series may be null.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleResourcesResponse(
  val id: String,
  val title: String?,
  val abbreviatedTitle: String?,
  val series: String?,
  val coverUrl: String
)
