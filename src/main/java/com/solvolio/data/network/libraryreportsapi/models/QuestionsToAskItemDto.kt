/*
 * Holds a suggested question with its optional answer; all properties are nullable and default to
 * null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionsToAskItemDto(
    val question: String? = null,
    val next: String? = null,
    val noSubscriptionRequired: Boolean? = null,
    val answer: QuestionsToAskAnswerDto? = null
)
