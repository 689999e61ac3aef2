/*
 * Holds a text run, its direction flag and its original-text entries; every field defaults to
 * null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SurfaceTextDto(
  val text: String? = null,
  val isRtl: Boolean? = null,
  val originalText: List<OriginalTextDto>? = null
)
