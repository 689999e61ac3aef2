/*
 * Pairs a resource with a baggagePath and an offset; each property defaults to null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceMediaItemDto(
  val resource: ResourceInfoDto? = null,
  val baggagePath: String? = null,
  val offset: Int? = null,
)
