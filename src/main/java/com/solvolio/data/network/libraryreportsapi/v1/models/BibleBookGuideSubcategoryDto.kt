package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Every property defaults to null, so absent keys still parse.
 */
@JsonClass(generateAdapter = true)
public data class BibleBookGuideSubcategoryDto(
    public val title: String? = null,
    public val items: List<LinkDto>? = null,
    public val next: String? = null,
)
