/*
 * Offset and length pair, both optional and null when absent.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotesMarkupRangeDto(
  val offset: Int? = null,
  val length: Int? = null,
)
