/*
 * Value holder whose three properties are all nullable and default to null when omitted.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SubjectReferenceDto(
  public val reference: String? = null,
  public val label: String? = null,
  public val kinds: List<String>? = null,
)
