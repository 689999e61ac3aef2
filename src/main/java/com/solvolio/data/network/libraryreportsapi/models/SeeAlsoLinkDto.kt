package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Data Transfer Object representing a link in the See Also section.
 * Contains UI metadata (icon, title, subtitle) and a command to execute.
 *
 * @param icon The icon type for this link.
 * @param title The primary UI title.
 * @param subtitle The optional subtitle.
 * @param command The command to execute for this link.
 */
@JsonClass(generateAdapter = true)
public data class SeeAlsoLinkDto(
  public val icon: ReportIconKind? = null,
  public val title: String? = null,
  public val subtitle: String? = null,
  public val command: CommandDto? = null,
)
