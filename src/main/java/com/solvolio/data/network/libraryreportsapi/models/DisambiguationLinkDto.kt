/*
 * Seven nullable fields, covering an icon, titles, texts and report ids, all null by default, with
 * a generated Moshi adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisambiguationLinkDto(
  val icon: ReportIconKind? = null,
  val title: String? = null,
  val titleLanguage: String? = null,
  val subtitle: String? = null,
  val description: String? = null,
  val reportId: String? = null,
  val originalReportId: String? = null,
)
