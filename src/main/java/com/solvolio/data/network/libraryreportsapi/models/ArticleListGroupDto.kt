/*
 * Holds a group's required kind and title plus an isSelected flag defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleListGroupDto(
    val kind: ArticleListGroupKind,
    val title: String,
    val isSelected: Boolean? = null
)
