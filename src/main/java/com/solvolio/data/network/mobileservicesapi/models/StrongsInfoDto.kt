/*
 * Pairs a required reference with optional text, which defaults to null when absent.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class StrongsInfoDto(
  public val reference: String,
  public val text: String? = null
)
