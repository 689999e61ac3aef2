/*
 * Media tag wrapping one optional text value, which is null by default.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaTagDto(
    val text: String? = null,
)
