package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

/**
 * Request for finding books.
 */
@JsonClass(generateAdapter = true)
public data class FindBooksRequestDto(
    /**
     * Optional query string.
     */
    public val query: String? = null,

    /**
     * Optional language.
     */
    public val language: String? = null,

    /**
     * Optional token of the page to retrieve.
     */
    public val next: String? = null,
)
