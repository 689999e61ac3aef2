/*
 * Holds one article's id, offset, title and questions, and Moshi generates its JSON adapter.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionArticleDto(
    val id: String,
    val offset: Int,
    val title: String,
    val questions: List<QuestionDto>
)
