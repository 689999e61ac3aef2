/*
 * Request body that carries a required list of resource id strings.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetLectionaryCardsRequestDto(
  public val resourceIds: List<String>,
)
