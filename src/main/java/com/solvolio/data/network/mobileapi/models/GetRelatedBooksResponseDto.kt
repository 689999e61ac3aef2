package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetRelatedBooksResponseDto(
  val items: List<RelatedBookDto>,
)
