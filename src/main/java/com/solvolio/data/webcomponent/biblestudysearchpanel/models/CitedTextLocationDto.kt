package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * DTO that represents a CitedTextLocation.
 */
@JsonClass(generateAdapter = true)
public data class CitedTextLocationDto(
  /**
   * The starting offset of the location of text.
   */
  public val offset: Int,
  /**
   * The length of the location of text.
   */
  public val length: Int,
  /**
   * Access token.
   */
  public val accessToken: String? = null,
)
