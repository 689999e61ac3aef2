/*
 * Request payload carrying a video URL and resource id, both required strings.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenUnlicensedVideoComponentInteropRequestDto(
  val url: String,
  val resourceId: String,
)
