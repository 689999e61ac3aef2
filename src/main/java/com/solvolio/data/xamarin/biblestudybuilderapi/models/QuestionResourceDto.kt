/*
 * Holds a resource's id, version, title, articles and hit count, and Moshi code generation builds
 * its JSON adapter.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionResourceDto(
    val id: String,
    val version: String,
    val title: String,
    val articles: List<QuestionArticleDto>,
    val hits: Int
)
