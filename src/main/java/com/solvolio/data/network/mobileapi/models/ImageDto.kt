/*
 * Describes an image by a required URL plus optional height and width that default to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageDto(
    val url: String,
    val height: Int? = null,
    val width: Int? = null,
)
