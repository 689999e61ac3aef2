package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

/**
 * Holds four Double edges (top, bottom, left, right), none of them optional.
 */
@JsonClass(generateAdapter = true)
data class RectangleDto(
    val top: Double,
    val bottom: Double,
    val left: Double,
    val right: Double
)
