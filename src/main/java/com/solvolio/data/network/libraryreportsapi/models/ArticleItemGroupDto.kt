/*
 * A group of article items with a title, image and resource; every field is optional and defaults
 * to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleItemGroupDto(

    val title: String? = null,

    val image: ImageDto? = null,

    val resource: ResourceInfoDto? = null,

    val items: List<ArticleItemDto>? = null,

    val next: String? = null,

    val total: Int? = null
)
