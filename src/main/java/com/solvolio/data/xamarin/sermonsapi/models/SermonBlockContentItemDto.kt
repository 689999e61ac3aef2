/*
 * Holds one run of sermon text along with optional formatting flags, font settings, a reference, a
 * speaker highlight and a blank marker; every property defaults to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonBlockContentItemDto(
  val text: String? = null,
  val bold: Boolean? = null,
  val italic: Boolean? = null,
  val underline: Boolean? = null,
  val fontCapitals: String? = null,
  val fontVariant: String? = null,
  val reference: SermonReferenceDto? = null,
  val highlight: SpeakerHighlightDto? = null,
  val blank: Boolean? = null
)
