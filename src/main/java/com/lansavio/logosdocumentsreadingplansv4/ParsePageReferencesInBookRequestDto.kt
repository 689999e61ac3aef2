/*
 * Request body naming a resource and the text to parse for page references; language is optional
 * and defaults to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParsePageReferencesInBookRequestDto(
  val resourceId: String,
  val text: String,
  val language: String? = null,
)
