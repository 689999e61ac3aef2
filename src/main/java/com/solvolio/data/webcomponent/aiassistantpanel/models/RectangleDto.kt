/*
 * Holds four required edge coordinates, top, bottom, left and right, as doubles.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RectangleDto(
  public val top: Double,
  public val bottom: Double,
  public val left: Double,
  public val right: Double,
)
