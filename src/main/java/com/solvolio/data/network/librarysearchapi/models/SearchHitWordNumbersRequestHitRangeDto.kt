/*
 * Offset-and-length range; the decoder requires both fields in the JSON.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitWordNumbersRequestHitRangeDto(
    val offset: Int,
    val length: Int,
)
