/*
 * Carries a required resourceId and an optional error flag and preview that default to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalVersionPreviewsResponsePreviewDto(
  val resourceId: String,
  val error: Boolean? = null,
  val preview: SearchResultPreviewDto? = null,
)
