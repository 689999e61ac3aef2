/*
 * Recommended-books request: optional open and recently updated resource id lists, language and
 * next value, each null by default.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetRecommendedBooksRequestDto(
    public val openResourceIds: List<String>? = null,
    public val recentlyUpdatedResourceIds: List<String>? = null,
    public val language: String? = null,
    public val next: String? = null,
)
