/*
 * Models a subtitle with optional plain text and rich text, both null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HeadingSubtitleDto(
  public val text: String? = null,
  public val richText: String? = null,
)
