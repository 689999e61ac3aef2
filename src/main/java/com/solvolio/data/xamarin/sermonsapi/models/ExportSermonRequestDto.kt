/*
 * Carries a sermon export request. language, externalId and exportKinds must always be supplied,
 * while the other five fields default to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ExportSermonRequestDto(
  public val proclaimPresentationId: String? = null,
  public val groupId: Int? = null,
  public val soundFaithSermonId: Int? = null,
  public val published: Boolean? = null,
  public val document: SermonDocumentDto? = null,
  public val language: String,
  public val externalId: String,
  public val exportKinds: List<SermonWriterExportKind>,
)
