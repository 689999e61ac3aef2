/*
 * Defines a search request body as a Moshi-serializable data class whose every property is
 * nullable and defaults to null, so a caller sets only the options it needs.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds this class's JSON adapter at compile time. By default, Moshi
 * leaves null properties out of the written JSON unless the adapter is configured to serialize
 * nulls.
 */
@JsonClass(generateAdapter = true)
data class SearchRequestDto(
    val kind: SearchKind? = null,
    val queryString: String? = null,
    val reference: String? = null,
    val queryNode: QueryNodeDto? = null,
    val userLanguage: String? = null,
    val resourceIds: List<String>? = null,
    val includeUnlicensed: Boolean? = null,
    val queryRange: QueryRangeDto? = null,
    val parserSettings: ParserSettingsDto? = null,
    val searchInfoSettings: SearchInfoSettingsDto? = null,
    val summarySettings: SearchSummarySettingsDto? = null,
    val resultSettings: SearchResultSettingsDto? = null,
    val resourceMetadataSettings: ResourceMetadataSettingsDto? = null,
    val syntaxErrorSettings: SyntaxErrorSettingsDto? = null,
    val syntaxVersion: QuerySyntaxVersion? = null,
    val timeoutSeconds: Int? = null,
    val queryLanguage: String? = null,
    val appFamily: AppFamily? = null,
    val semanticQuery: String? = null,
    val vectorQuery: String? = null,
    val includeUsage: Boolean? = null,
    val extraSettings: Any? = null,
)
