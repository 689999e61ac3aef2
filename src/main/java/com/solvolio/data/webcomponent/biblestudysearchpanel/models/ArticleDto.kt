/*
 * Moshi-mapped article reference whose name, offset and title are all optional, defaulting to
 * null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDto(
    val name: String? = null,
    val offset: Int? = null,
    val title: String? = null,
)
