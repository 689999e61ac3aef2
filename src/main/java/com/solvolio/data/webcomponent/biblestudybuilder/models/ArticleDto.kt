/*
 * Describes an article by id, integer offset and title, together with its questions.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDto(
    val id: String,
    val offset: Int,
    val title: String,
    val questions: List<ResourceQuestionDto>
)
