package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

/**
 * A request for finding recommended reading plans by a query, language, and current date.
 */
@JsonClass(generateAdapter = true)
public data class FindRecommendedReadingPlansRequestDto(
    /**
     * Optional query string.
     */
    public val query: String? = null,

    /**
     * The preferred language.
     */
    public val language: String? = null,

    /**
     * The current date.
     */
    public val today: String? = null,

    public val includeGroupTemplatePlans: Boolean? = null,
)
