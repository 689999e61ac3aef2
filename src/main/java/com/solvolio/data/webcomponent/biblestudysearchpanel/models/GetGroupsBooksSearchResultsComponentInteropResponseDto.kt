/*
 * Books search response in which every field defaults to null: groups, hits keyed by resource id,
 * next token, and onlineSourceFailed.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetGroupsBooksSearchResultsComponentInteropResponseDto(
  val resourceGroups: List<BooksSearchResultsResourceGroupDto>? = null,
  val metadataGroups: List<BooksSearchResultsMetadataGroupDto>? = null,
  val hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null,
  val next: String? = null,
  val onlineSourceFailed: Boolean? = null
)
