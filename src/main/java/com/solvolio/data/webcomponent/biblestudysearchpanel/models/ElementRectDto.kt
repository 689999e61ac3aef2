/*
 * Moshi JSON model of a rectangle: integer x, y, height and width, all required.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElementRectDto(
    val x: Int,
    val y: Int,
    val height: Int,
    val width: Int,
)
