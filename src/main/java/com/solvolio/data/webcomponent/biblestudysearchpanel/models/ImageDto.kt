/*
 * Holds the list of image formats that ImageDtoJsonAdapter reads and writes.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageDto(
    val formats: List<ImageFormatDto>
)
