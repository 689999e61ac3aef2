/*
 * Holds an optional width, height, media type string and URI string, all defaulting to null.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaFileDto(
    val width: Int? = null,
    val height: Int? = null,
    val mediaType: String? = null,
    val uri: String? = null
)
