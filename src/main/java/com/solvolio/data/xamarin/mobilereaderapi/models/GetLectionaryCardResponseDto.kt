/*
 * Response that wraps one lectionary card, which is null by default.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetLectionaryCardResponseDto(
  public val card: LectionaryCardDto? = null,
)
