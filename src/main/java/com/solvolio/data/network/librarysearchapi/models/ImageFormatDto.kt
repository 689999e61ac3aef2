/*
 * Describes one image variant: its url and optional pixel width and height.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageFormatDto(
    val url: String,
    val width: Int? = null,
    val height: Int? = null,
)
