/*
 * Two lists of topic links; each is nullable with a null default, so either key may be absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CounselingTopicsSectionOutputDto(
  public val topics: List<CounselingTopicLinkDto>? = null,
  public val related: List<CounselingTopicLinkDto>? = null,
)
