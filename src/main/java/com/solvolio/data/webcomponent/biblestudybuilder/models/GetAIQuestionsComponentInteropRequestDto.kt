/*
 * Carries a required reference string and an optional next string, null by default.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAIQuestionsComponentInteropRequestDto(
    val reference: String,
    val next: String? = null,
)
