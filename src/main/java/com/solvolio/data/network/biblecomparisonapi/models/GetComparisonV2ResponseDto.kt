/*
 * Response body for a comparison request; every field defaults to null, so any key may be absent.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetComparisonV2ResponseDto(
    val nextReference: String? = null,
    val previousReference: String? = null,
    val reference: BibleReferenceDto? = null,
    val comparisons: List<ComparisonDataV2Dto>? = null
)
