/*
 * JSON model of a facet with a required id and an optional name and count.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreFacetDto(
  val id: String,
  val name: String? = null,
  val count: Int? = null,
)
