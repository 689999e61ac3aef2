/*
 * Holds six optional integers for position, margins and size, each null when the JSON leaves it
 * out.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartMediaFieldBoundsDto(
    val left: Int? = null,
    val top: Int? = null,
    val rightMargin: Int? = null,
    val bottomMargin: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
)
