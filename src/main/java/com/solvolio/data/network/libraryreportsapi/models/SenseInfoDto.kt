/*
 * Holds one sense entry with four optional string fields, each defaulting to null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SenseInfoDto(
  public val reference: String? = null,
  public val label: String? = null,
  public val partOfSpeechLabel: String? = null,
  public val definition: String? = null,
)
