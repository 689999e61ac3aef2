/*
 * Text payload with an optional right-to-left flag, an OriginalTextDto list and an upsell flag;
 * every field defaults to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SurfaceTextDto(
  public val text: String? = null,
  public val isRtl: Boolean? = null,
  public val originalText: List<OriginalTextDto>? = null,
  public val showUpsellMessage: Boolean? = null
)
