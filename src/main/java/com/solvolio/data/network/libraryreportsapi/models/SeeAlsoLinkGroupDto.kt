package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Data Transfer Object representing a group of links in the See Also section.
 *
 * @param title The title for this group.
 * @param items The list of links in this group.
 */
@JsonClass(generateAdapter = true)
public data class SeeAlsoLinkGroupDto(
  public val title: String? = null,
  public val items: List<SeeAlsoLinkDto>? = null,
)
