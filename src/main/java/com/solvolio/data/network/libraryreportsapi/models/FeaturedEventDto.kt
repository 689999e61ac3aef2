/*
 * Holds a featured event's fields, each optional and null by default so any subset may appear;
 * FeaturedEventDtoJsonAdapter reads and writes it.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class FeaturedEventDto(
  public val kind: FeaturedEventKind? = null,
  public val title: String? = null,
  public val titleRichText: String? = null,
  public val subtitle: String? = null,
  public val wrapTitle: Boolean? = null,
  public val command: CommandDto? = null,
  public val descriptionRichText: String? = null,
)
