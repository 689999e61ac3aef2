/*
 * Response carrying the rich text content as an optional string.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleStudyRichTextContentResponseDto(
  val content: String? = null
)
