/*
 * Holds raw and display text, and shorterText is optional and defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferenceDto(
  val raw: String,
  val text: String,
  val shorterText: String? = null
)
