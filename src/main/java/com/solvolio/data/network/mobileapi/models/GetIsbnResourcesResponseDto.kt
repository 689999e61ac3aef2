package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so an empty JSON object decodes without error.
 */
@JsonClass(generateAdapter = true)
public data class GetIsbnResourcesResponseDto(
  public val resultKind: IsbnResultKind?,
  public val metadata: IsbnMetadataDto?,
  public val resources: List<IsbnResourceDto>?,
)
