/*
 * Holds an article reference for JSON exchange; every part is optional and defaults to null when
 * absent.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleIdDto(
    val resource: ResourceIdDto? = null,
    val name: String? = null,
    val saved: String? = null,
    val position: PositionIdDto? = null,
    val special: SpecialArticle? = null,
)
