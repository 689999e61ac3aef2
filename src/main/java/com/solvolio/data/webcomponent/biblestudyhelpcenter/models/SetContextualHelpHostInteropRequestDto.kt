/*
 * Holds required rich text XML plus an optional article URL and title, both null by default.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetContextualHelpHostInteropRequestDto(
  val richTextXml: String,
  val articleUrl: String? = null,
  val helpResourceTitle: String? = null
)
