/*
 * Moshi decodes one link entry with its text, icon, thumbnail and reference; any field missing
 * from the JSON stays null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookLinkDto(
  val icon: String? = null,
  val title: String? = null,
  val subtitles: List<String>? = null,
  val descriptionRichText: String? = null,
  val uavReference: String? = null,
  val mediaThumbnail: FactbookMediaThumbnailDto? = null
)
