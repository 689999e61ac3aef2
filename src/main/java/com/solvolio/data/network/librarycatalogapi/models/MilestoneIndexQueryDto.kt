/*
 * Holds the data type, language and preferred resource language for a milestone index query, each
 * defaulting to null.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MilestoneIndexQueryDto(
  val dataType: String? = null,
  val language: String? = null,
  val preferredResourceLanguage: String? = null,
)
