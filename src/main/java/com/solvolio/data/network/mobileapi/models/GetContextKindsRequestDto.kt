/*
 * Request body naming a search kind and a resource id, both nullable.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetContextKindsRequestDto(
  val kind: SearchKind?,
  val resourceId: String?
)
