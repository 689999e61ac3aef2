/*
 * Describes one image format: a required URL, plus optional width and height that default to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageFormatDto(
    val url: String,
    val width: Int? = null,
    val height: Int? = null
)
