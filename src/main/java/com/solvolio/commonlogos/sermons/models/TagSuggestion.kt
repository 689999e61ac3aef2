/*
 * Holds one tag suggestion's four nullable text fields, marked for conversion by Moshi.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagSuggestion(
  val title: String?,
  val subtitle: String?,
  val kind: String?,
  val reference: String?,
)
