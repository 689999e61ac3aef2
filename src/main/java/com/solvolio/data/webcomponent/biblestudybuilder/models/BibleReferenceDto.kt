/*
 * Holds a Bible reference as two required strings, raw and text.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BibleReferenceDto(
  val raw: String,
  val text: String
)
