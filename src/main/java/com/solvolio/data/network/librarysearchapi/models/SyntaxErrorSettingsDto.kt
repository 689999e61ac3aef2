/*
 * Settings for showing syntax errors, with three optional fields that default to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyntaxErrorSettingsDto(
  val suggestionField: Boolean? = null,
  val messageRichTextField: Boolean? = null,
  val errorSegmentNamedStyle: String? = null
)
