/*
 * Carries six nullable Int values, each defaulting to null, that Moshi maps to and from JSON
 * through SmartMediaFieldBoundsDtoJsonAdapter.
 */
package com.solvolio.data.network.mediaservices.v1.models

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
