/*
 * Recommended Bible passages request: optional resource id and language, each null when absent.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetRecommendedBiblePassagesRequestDto(
    public val resourceId: String? = null,
    public val language: String? = null,
)
