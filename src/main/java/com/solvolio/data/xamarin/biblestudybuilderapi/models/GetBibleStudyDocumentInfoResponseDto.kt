/*
 * Reply carrying a single required flag, hasNonEmptyContent.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleStudyDocumentInfoResponseDto(
  val hasNonEmptyContent: Boolean
)
