/*
 * Comparison request parameters: a base resource, a resources string, a reference, an optional
 * limit, three ignore flags and a requested kind, all nullable with null defaults.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComparisonRequestV2Dto(
    val baseResource: String? = null,
    val resources: String? = null,
    val reference: String? = null,
    val limit: Int? = null,
    val ignoreCase: Boolean? = null,
    val ignorePunctuation: Boolean? = null,
    val ignoreMarks: Boolean? = null,
    val comparisonKind: RequestComparisonKindV2? = null
)
