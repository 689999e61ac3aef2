/*
 * Pairs a question's id with its text, both required non-null strings.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AIQuestionDto(
    val id: String,
    val question: String
)
