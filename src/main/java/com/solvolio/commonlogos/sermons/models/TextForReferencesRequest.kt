/*
 * Request body pairing a passage reference and resource with mutable options that default to null.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.xamarin.sermonsapi.models.SermonPassageOptionsDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TextForReferencesRequest(
  val reference: String?,
  val resource: String?,
  var options: SermonPassageOptionsDto? = null,
)
