/*
 * Holds an optional subtitle and an optional article list, both null when not given.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreachingResources2SectionOutputDto(
  val subtitle: String? = null,
  val articleList: ArticleListDto? = null
)
