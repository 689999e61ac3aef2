/*
 * Video reference with a required url and an optional resourceId defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UnrestrictedVideoDto(
  public val url: String,
  public val resourceId: String? = null,
)
