/*
 * Holds one help search result decoded from JSON; every property is nullable and defaults to null,
 * so any subset of keys yields a valid instance.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpSearchResultDto(
  val sourceKind: HelpSourceKind? = null,
  val title: String? = null,
  val linkUrl: String? = null,
  val preview: HelpSearchResultPreviewDto? = null,
  val resource: HelpSearchResultResourceDto? = null,
  val media: HelpSearchResultMediaDto? = null,
  val language: String? = null,
  val appFamily: AppFamily? = null,
  val appPlatform: AppPlatform? = null,
  val date: String? = null,
  val lastUpdatedDate: String? = null,
)
