/*
 * Request body with two required, non-null strings: documentId and today.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartOverRequestDto(
  val documentId: String,
  val today: String,
)
