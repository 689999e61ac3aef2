package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

/**
 * Asks the host to zoom content by a required scale factor.
 */
@JsonClass(generateAdapter = true)
data class SetContentZoomHostInteropRequestDto(
  val scaleFactor: Double,
)
