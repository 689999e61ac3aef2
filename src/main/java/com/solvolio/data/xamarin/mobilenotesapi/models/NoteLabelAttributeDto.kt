/*
 * Describes one attribute of a note label; every property is nullable and defaults to null, so any
 * key may be left out.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteLabelAttributeDto(
  val name: String? = null,
  val type: String? = null,
  val isRequired: Boolean? = null,
  val values: List<String>? = null,
  val validValues: String? = null
)
