/*
 * Holds a list of QuestionResourceDto and an optional next string, serialized through a generated
 * Moshi adapter.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SearchBibleStudyQuestionsResponseDto(
  val resources: List<QuestionResourceDto>,
  val next: String? = null
)
