/*
 * Sermon content: optional info, block list and imported flag, all defaulting to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonContentDto(
  val info: SermonInfoDto? = null,
  val blocks: List<SermonBlockDto>? = null,
  val imported: Boolean? = null
)
