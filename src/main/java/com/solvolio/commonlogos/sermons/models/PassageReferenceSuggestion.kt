/*
 * Holds one passage suggestion with a title, subtitle, kind and reference, each of which may be
 * null.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassageReferenceSuggestion(
  val title: String?,
  val subtitle: String?,
  val kind: String?,
  val reference: String?
)
