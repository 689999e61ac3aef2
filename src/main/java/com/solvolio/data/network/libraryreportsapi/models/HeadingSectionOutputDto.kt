/*
 * Models a heading section whose nine properties are all nullable and default to null, so any
 * subset may be absent; the @JsonClass marker lets Moshi find HeadingSectionOutputDtoJsonAdapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HeadingSectionOutputDto(
  public val title: String? = null,
  public val icon: ReportIconKind? = null,
  public val descriptionRichText: String? = null,
  public val subtitles: List<HeadingSubtitleDto>? = null,
  public val extraRichText: String? = null,
  public val transliterationRichText: String? = null,
  public val pronunciation: PronunciationDto? = null,
  public val links: List<LinkDto>? = null,
  public val breadcrumbs: List<BreadcrumbGroupDto>? = null,
)
