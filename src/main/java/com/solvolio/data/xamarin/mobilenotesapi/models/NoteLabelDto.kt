/*
 * Describes a note label with a name and its attribute list, and both may be null when left out of
 * the JSON.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteLabelDto(
  val name: String? = null,
  val attributes: List<NoteLabelAttributeDto>? = null,
)
