/*
 * A section model whose properties are all nullable and default to null, so any JSON key may be
 * missing.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CounselingTopicSectionOutputDto(
  public val descriptionRichText: String? = null,
  public val parentPaths: List<TopicLineageDto>? = null,
  public val link: LinkDto? = null,
  public val contentRichText: String? = null,
  public val extraLinks: List<LinkDto>? = null,
)
