/*
 * A total count plus the list of per-slide render details, both nullable.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RenderDetailsDto(
  public val total: Int? = null,
  public val slides: List<RenderDetailDto>? = null,
)
