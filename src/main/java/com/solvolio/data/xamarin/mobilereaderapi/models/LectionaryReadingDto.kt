/*
 * Holds one reading with a required title; LectionaryReadingDtoJsonAdapter reads and writes it.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LectionaryReadingDto(
  public val day: String? = null,
  public val title: String,
  public val isToday: Boolean? = null,
)
