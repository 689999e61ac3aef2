/*
 * Carries the optional parameters of a sermon document request: text, language, dates, Bible
 * range, facet filters and requests, template flags, page size and a continuation token. Every
 * property defaults to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSermonDocumentsRequestDto(
    val preferredBible: String? = null,
    val query: String? = null,
    val language: String? = null,
    val sort: SermonDocumentSortDto? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val bibleReferenceRange: String? = null,
    val filters: List<SermonDocumentFacetFilterDto>? = null,
    val facetRequests: List<SermonDocumentFacetRequestDto>? = null,
    val documentIds: List<String>? = null,
    val facetFindText: String? = null,
    val excludeTemplates: Boolean? = null,
    val excludeNonTemplates: Boolean? = null,
    val includeBlockContent: Boolean? = null,
    val limit: Int? = null,
    val nextToken: String? = null
)
