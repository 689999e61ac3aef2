/*
 * Holds three non-null strings, none with a default, so each must be supplied.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MorphFieldDto(
  public val name: String,
  public val reference: String,
  public val title: String
)
