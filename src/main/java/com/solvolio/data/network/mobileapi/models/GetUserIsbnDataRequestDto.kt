/*
 * Holds nullable limit and offset values that Moshi serializes to JSON.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetUserIsbnDataRequestDto(
  public val limit: Int?,
  public val offset: Int?,
)
