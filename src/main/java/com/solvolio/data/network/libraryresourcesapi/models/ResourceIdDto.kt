package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so a missing key and an explicit JSON null read the same.
 */
@JsonClass(generateAdapter = true)
data class ResourceIdDto(
  val id: String? = null,
  val version: String? = null,
  val name: String? = null
)
