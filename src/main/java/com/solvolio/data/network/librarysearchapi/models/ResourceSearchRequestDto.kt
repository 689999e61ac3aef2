/*
 * Request body for a library search in which every field is optional and defaults to null; the
 * @JsonClass annotation marks it for Moshi's generated ResourceSearchRequestDtoJsonAdapter.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceSearchRequestDto(
        val kind: SearchKind? = null,
        val queryString: String? = null,
        val queryRange: QueryRangeDto? = null,
        val resourceRange: ResourceRangeDto? = null,
        val hitSettings: SearchHitSettingsDto? = null,
        val userLanguage: String? = null,
        val contextKind: ContextKind? = null,
        val syntaxErrorSettings: SyntaxErrorSettingsDto? = null,
        val syntaxVersion: QuerySyntaxVersion? = null)
