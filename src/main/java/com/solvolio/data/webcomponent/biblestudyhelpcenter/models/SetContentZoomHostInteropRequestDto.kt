/*
 * Holds one required zoom scale factor, converted to JSON through a Moshi adapter.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetContentZoomHostInteropRequestDto(
  val scaleFactor: Double
)
