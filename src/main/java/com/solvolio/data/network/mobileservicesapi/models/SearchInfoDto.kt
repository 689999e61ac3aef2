/*
 * Pairs a required search reference with an optional count defaulting to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SearchInfoDto(
  public val reference: String,
  public val count: Int? = null
)
