/*
 * Holds an optional list of QuestionDto and an optional next string, both defaulting to null.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateBibleStudyAIQuestionsResponseDto(
  val questions: List<QuestionDto>? = null,
  val next: String? = null
)
