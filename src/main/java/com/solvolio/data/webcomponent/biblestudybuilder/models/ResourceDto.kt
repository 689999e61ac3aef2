/*
 * Holds a resource's id, version, title, optional availabilities and articles for JSON reading and
 * writing.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceDto(
    val id: String,
    val version: String,
    val title: String,
    val availabilities: List<ResourceAvailability>? = null,
    val articles: List<ArticleDto>,
)
