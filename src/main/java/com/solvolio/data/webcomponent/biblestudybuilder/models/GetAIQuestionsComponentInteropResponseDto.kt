/*
 * Holds a required list of AIQuestionDto and an optional next string, null by default.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAIQuestionsComponentInteropResponseDto(
    val questions: List<AIQuestionDto>,
    val next: String? = null,
)
