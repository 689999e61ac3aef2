/*
 * Carries an optional name string and value string, mapped to JSON.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextRangeCitationFieldDto(
  val name: String? = null,
  val value: String? = null
)
