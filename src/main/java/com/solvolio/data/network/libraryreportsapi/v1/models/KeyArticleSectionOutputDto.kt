package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * All fields are optional; missing keys decode as null.
 */
@JsonClass(generateAdapter = true)
data class KeyArticleSectionOutputDto(val link: LinkDto? = null, val contentRichText: String? =
    null, val extraLinks: List<LinkDto>? = null)
