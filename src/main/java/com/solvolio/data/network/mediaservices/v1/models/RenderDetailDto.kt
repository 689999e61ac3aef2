/*
 * One slide's render data: media id, slide number, field values and settings, all nullable and
 * defaulting to null.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RenderDetailDto(
  public val mediaId: String? = null,
  public val slideNumber: Int? = null,
  public val fields: List<SmartMediaFieldValueDto>? = null,
  public val settings: RenderSettingsDto? = null,
)
