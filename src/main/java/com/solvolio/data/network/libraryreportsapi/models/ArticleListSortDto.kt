/*
 * Carries one sort option with a required kind and title and an optional isSelected flag.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleListSortDto(
    val kind: ArticleListSortKind,
    val title: String,
    val isSelected: Boolean? = null,
)
