/*
 * Image size and URL; all three fields are required and non-null.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class VerseOfTheDayImageDto(
  public val width: Int,
  public val height: Int,
  public val url: String,
)
