/*
 * Request body with a required reference and optional limit and next, defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResourceQuestionsComponentInteropRequestDto(
    val reference: String,
    val limit: Int? = null,
    val next: String? = null
)
