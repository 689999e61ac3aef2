/*
 * Holds resource identity, hit count, hits and contextualization kind; each is nullable, so absent
 * keys still parse.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InlineSearchResponseDto(
  val resourceId: String?,
  val resourceVersion: String?,
  val totalHits: Int?,
  val searchHits: List<SearchHitDto>?,
  val contextualizationKind: ContextualizationKind?,
)
