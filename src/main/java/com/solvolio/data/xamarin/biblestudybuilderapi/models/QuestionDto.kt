/*
 * Holds a question's id and text, plus an optional blocksJson defaulting to null.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionDto(
    val id: String,
    val text: String,
    val blocksJson: String? = null
)
