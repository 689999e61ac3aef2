/*
 * Response body for a save; it holds one string field that has a default value.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SaveBibleStudyDocumentResponseDto(
  val placeholder: String = "",
)
