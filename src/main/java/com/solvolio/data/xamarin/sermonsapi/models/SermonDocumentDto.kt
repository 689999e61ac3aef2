/*
 * Sermon document with an optional title and content, both defaulting to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonDocumentDto(
  val title: String? = null,
  val content: SermonContentDto? = null
)
