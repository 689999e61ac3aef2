/*
 * All properties default to null, so an empty JSON object gives an instance with nothing set.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UpdatedSermonDocumentDto(
  public val title: String? = null,
  public val content: SermonContentDto? = null,
  public val updateAutoPublishPreferences: Boolean? = null,
)
