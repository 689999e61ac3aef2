package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * @property kind The kind of the resource list.
 */
@JsonClass(generateAdapter = true)
data class ResourceListDto(
  val kind: ResourceListKind? = null,
)
