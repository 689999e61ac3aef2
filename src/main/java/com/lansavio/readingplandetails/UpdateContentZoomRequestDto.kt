/*
 * Carries one optional zoom integer, defaulting to null, with a generated adapter.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UpdateContentZoomRequestDto(
  public val zoom: Int? = null,
)
