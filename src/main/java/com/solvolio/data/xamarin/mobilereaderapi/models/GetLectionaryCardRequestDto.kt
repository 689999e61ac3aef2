/*
 * Request body with a resource id, a date and an optional days count that defaults to null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetLectionaryCardRequestDto(
  public val resourceId: String,
  public val date: String,
  public val days: Int? = null,
)
