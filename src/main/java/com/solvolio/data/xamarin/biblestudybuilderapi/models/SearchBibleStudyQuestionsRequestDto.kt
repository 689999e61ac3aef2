/*
 * Search request with a required reference and optional filters; any filter left unset defaults to
 * null.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SearchBibleStudyQuestionsRequestDto(
  val reference: String,
  val resourceIds: List<String>? = null,
  val includeUnlicensed: Boolean? = null,
  val limit: Int? = null,
  val next: String? = null,
)
