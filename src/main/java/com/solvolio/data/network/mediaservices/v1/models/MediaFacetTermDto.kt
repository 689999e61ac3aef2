package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

/**
 * One bucket in a [MediaFacetDto.terms] list.
 */
@JsonClass(generateAdapter = true)
data class MediaFacetTermDto(
    val value: String? = null,
    val display: String? = null,
)
