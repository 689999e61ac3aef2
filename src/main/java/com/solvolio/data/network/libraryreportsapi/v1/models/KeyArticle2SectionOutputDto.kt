package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Every field is nullable and defaults to null, so any missing key decodes as null.
 */
@JsonClass(generateAdapter = true)
data class KeyArticle2SectionOutputDto(
  val link: LinkDto? = null,
  val contentRichText: String? = null,
  val milestone: String? = null,
  val readMore: String? = null,
  val extraLinks: List<LinkDto>? = null,
  val isRtl: Boolean? = null,
)
