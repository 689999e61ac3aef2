/*
 * Request body naming a rich text content entry by optional id.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleStudyRichTextContentRequestDto(
  val id: String? = null
)
