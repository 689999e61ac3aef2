/*
 * Holds an optional list of item groups and an optional next value, both null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DictionariesSectionOutputDto(
  val items: List<ArticleItemGroupDto>? = null,
  val next: String? = null,
)
