/*
 * Carries the content zoom scale factor sent by a host request.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetContentZoomHostInteropRequestDto(
  val scaleFactor: Double
)
