/*
 * Text range as offset and length, serialized by a generated adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextRangeDto(
  val indexedOffset: Int,
  val indexedLength: Int,
)
