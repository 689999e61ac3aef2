/*
 * Holds one required language string named isoLanguage, with no default.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LanguageResourceCollectionDto(
  public val isoLanguage: String,
)
