/*
 * Carries a required reference string and an optional text, defaulting to null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StrongsInfoDto(
  val reference: String,
  val text: String? = null
)
