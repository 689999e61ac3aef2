/*
 * Response page of resources plus an optional next value, defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResourceQuestionsComponentInteropResponseDto(
    val resources: List<ResourceDto>,
    val next: String? = null
)
