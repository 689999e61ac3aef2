/*
 * Holds a nullable list of UserIsbnDataDto items and a nullable total.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetUserIsbnDataResponseDto(
  public val `data`: List<UserIsbnDataDto>?,
  public val total: Int?,
)
