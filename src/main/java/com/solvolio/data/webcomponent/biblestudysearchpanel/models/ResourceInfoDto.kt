/*
 * Holds one resource's descriptive data as read from JSON. Only id and title are required, and
 * every other field defaults to null when absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class ResourceInfoDto(
    val id: String,
    val version: String? = null,
    val title: String,
    val abbreviatedTitle: String? = null,
    val cover: ImageDto? = null,
    val authors: List<String>? = null,
    val type: ResourceTypeDto? = null,
    val series: String? = null,
    val availability: List<ResourceAvailability>? = null
)
