/*
 * An article entry with an optional link and author, both defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleItemDto(

    val articleLink: LinkDto? = null,

    val author: String? = null
)
