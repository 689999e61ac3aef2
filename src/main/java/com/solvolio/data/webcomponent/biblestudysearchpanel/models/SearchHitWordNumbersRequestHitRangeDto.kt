/*
 * Moshi JSON model of a hit range given as an integer offset and length.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitWordNumbersRequestHitRangeDto(
    val offset: Int,
    val length: Int,
)
