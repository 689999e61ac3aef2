/*
 * Request body carrying a required isbn and an optional limit.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetIsbnResourcesRequestDto(
  val isbn: String,
  val limit: Int?
)
