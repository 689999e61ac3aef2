/*
 * Searches within one resource version and a reference range, and lists the context kinds that
 * resource offers, both through the library search client. search merges the constructor's query
 * settings, resource identity and range with caller-chosen search and context kinds into one
 * request. getContextKinds needs only the resource id. Both calls throw when the client reports a
 * failure rather than returning an error value.
 */
package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.core.utility.languageTagIgnoringExtensions
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.ContextKind
import com.solvolio.data.network.librarysearchapi.models.GetContextKindsRequestDto
import com.solvolio.data.network.librarysearchapi.models.QueryRangeDto
import com.solvolio.data.network.librarysearchapi.models.QuerySyntaxVersion
import com.solvolio.data.network.librarysearchapi.models.ResourceRangeDto
import com.solvolio.data.network.librarysearchapi.models.ResourceSearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.ResourceSearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchHitSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchKind
import com.solvolio.data.network.librarysearchapi.models.SyntaxErrorSettingsDto
import java.util.Locale

class InlineSearcher(
    private val querySettings: QuerySettings,
    private val resourceId: String,
    private val resourceVersion: String,
    private val referenceRange: ReferenceRange,
    private val librarySearchApiClient: LibrarySearchApiClient,
) {
    suspend fun search(
        searchKind: SearchKind?,
        contextKind: ContextKind?,
    ): ResourceSearchResponseDto {
        // Unlike FactbookSearcher, the query is read without a null check and passed to the
        // request as is.
        val query = querySettings.query
        val queryRangeDto =
            QueryRangeDto(
                references = referenceRange.getReferenceStringList(),
            )
        val resourceRangeDto =
            ResourceRangeDto(
                resourceId = resourceId,
                resourceVersion = resourceVersion,
            )
        val searchHitSettingsDto =
            SearchHitSettingsDto(
                totalField = true,
            )
        val locale = Locale.getDefault().languageTagIgnoringExtensions()
        val syntaxErrorSettingsDto = SyntaxErrorSettingsDto()
        // searchKind and contextKind are forwarded unchanged, so a null argument reaches the
        // request as null, and the syntax version is fixed to v2.
        val requestDto =
            ResourceSearchRequestDto(
                kind = searchKind,
                queryString = query,
                queryRange = queryRangeDto,
                resourceRange = resourceRangeDto,
                hitSettings = searchHitSettingsDto,
                userLanguage = locale,
                contextKind = contextKind,
                syntaxErrorSettings = syntaxErrorSettingsDto,
                syntaxVersion = QuerySyntaxVersion.v2,
            )
        return librarySearchApiClient.resourceSearch(dto = requestDto).getOrThrow()
    }

    suspend fun getContextKinds(): List<ContextKind> {
        val requestDto =
            GetContextKindsRequestDto(
                resourceId = resourceId,
            )
        // orEmpty turns a missing contextKinds list in the response into an empty list, so callers
        // never receive null here.
        return librarySearchApiClient.getContextKinds(dto = requestDto).getOrThrow().contextKinds.orEmpty()
    }
}
