/*
 * Plain data holder for one versified search result with its preview, parsed from JSON. Only
 * additionalVersionPreviews is optional and defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersifiedSearchResultDto(
    val reference: ReferenceDto,
    val resourceId: String,
    val resourceVersion: String,
    val offset: Int,
    val length: Int,
    val preview: SearchResultPreviewDto,
    val additionalVersionPreviews: List<AdditionalVersionPreviewDto>? = null,
)
