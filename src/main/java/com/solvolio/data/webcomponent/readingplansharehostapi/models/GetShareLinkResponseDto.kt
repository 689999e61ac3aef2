/*
 * Holds the optional share link read from a JSON response body.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetShareLinkResponseDto(
    val link: String? = null
)
