/*
 * Holds an optional id and a contentOnly flag, both nullable and null by default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSermonRichTextContentRequestDto(
  val id: String? = null,
  val contentOnly: Boolean? = null,
)
