/*
 * Carries five nullable fields (rank, data type, language, reference and source resource id), all
 * defaulting to null.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriorityRuleDto(
  val rank: Long? = null,
  val dataType: String? = null,
  val language: String? = null,
  val reference: String? = null,
  val sourceResourceId: String? = null,
)
