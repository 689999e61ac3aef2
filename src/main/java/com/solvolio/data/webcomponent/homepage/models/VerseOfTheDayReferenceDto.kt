/*
 * A verse reference held in two required strings, raw and rendered.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class VerseOfTheDayReferenceDto(
  public val raw: String,
  public val rendered: String,
)
