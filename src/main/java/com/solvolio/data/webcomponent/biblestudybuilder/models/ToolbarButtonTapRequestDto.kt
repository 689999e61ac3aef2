/*
 * Request naming the tapped toolbar button by its required string id.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToolbarButtonTapRequestDto(
  val buttonId: String,
)
