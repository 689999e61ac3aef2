/*
 * Holds an index entry's priority, data type, language and reference supersets, each nullable and
 * defaulting to null.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MilestoneIndexDto(
  val priority: Int? = null,
  val dataType: String? = null,
  val language: String? = null,
  val referenceSupersets: List<String>? = null,
)
