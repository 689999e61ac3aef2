/*
 * Request body with one required signInClicked flag, marked for a Moshi-generated adapter.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenAuthPageRequestDto(
    val signInClicked: Boolean,
)
