/*
 * Holds a question's id, text and optional blocksJson for JSON exchange.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceQuestionDto(
    val id: String,
    val text: String,
    val blocksJson: String? = null,
)
