/*
 * Chart search request body whose analyzer, query text and resource IDs are required, while five
 * nullable settings default to null when omitted.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChartBibleSearchRequestDto(
    val analyzer: ChartAnalyzer,
    val queryString: String,
    val resourceIds: List<String>,
    val queryRange: QueryRangeDto? = null,
    val parserSettings: ParserSettingsDto? = null,
    val userLanguage: String? = null,
    val showZeroItems: Boolean? = null,
    val timeoutSeconds: Int? = null,
)
