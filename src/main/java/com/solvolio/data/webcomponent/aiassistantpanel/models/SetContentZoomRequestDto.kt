/*
 * Request body holding an optional integer content zoom, null by default.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SetContentZoomRequestDto(
  public val contentZoom: Int? = null,
)
