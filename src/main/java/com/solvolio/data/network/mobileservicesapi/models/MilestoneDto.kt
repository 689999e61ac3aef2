/*
 * Holds one milestone record. Every property is nullable and defaults to null, so the JSON may
 * omit any key.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MilestoneDto(
  public val indexedOffset: Int? = null,
  public val label: String? = null,
  public val headword: String? = null,
  public val rawReference: String? = null,
  public val headwordLanguage: String? = null
)
