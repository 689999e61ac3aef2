/*
 * Response pairing a resource id with its contextualization kinds, both nullable.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetContextKindsResponseDto(
  val resourceId: String?,
  val contextualizationKinds: List<ContextualizationKind>?
)
