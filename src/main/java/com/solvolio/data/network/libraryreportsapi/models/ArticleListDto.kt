/*
 * Holds a list of article list nodes with next and nextIsUnlicensed values, each null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleListDto(
    val nodes: List<ArticleListNodeDto>? = null,
    val next: String? = null,
    val nextIsUnlicensed: Boolean? = null
)
