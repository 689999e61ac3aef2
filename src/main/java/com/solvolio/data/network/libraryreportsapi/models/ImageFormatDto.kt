/*
 * One image format entry whose url, type, width and height are all optional.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageFormatDto(
    val url: String? = null,
    val type: String? = null,
    val width: Int? = null,
    val height: Int? = null
)
