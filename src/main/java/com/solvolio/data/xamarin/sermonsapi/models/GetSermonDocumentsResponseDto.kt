/*
 * Holds one page of results: sermons and facets are required lists, and nextToken defaults to
 * null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSermonDocumentsResponseDto(
    val sermons: List<FlattenedSermonDto>,
    val facets: List<FacetDto>,
    val nextToken: String? = null
)
