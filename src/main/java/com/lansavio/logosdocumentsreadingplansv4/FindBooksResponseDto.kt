package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

/**
 * Response listing found books.
 */
@JsonClass(generateAdapter = true)
public data class FindBooksResponseDto(
    /**
     * Found books as [ResourceInfoDto] items.
     */
    public val items: List<ResourceInfoDto>? = null,

    /**
     * Token of the next page, if any.
     */
    public val next: String? = null,
)
