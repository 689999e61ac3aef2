/*
 * Runs an inline AI Bible search that keeps no state. It builds an aiBibleInline request from the
 * query text, the default locale's language tag and an optional resource id, asks only for the
 * medium reference field, and returns the client's response.
 */
package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.core.utility.languageTagIgnoringExtensions
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.ReferenceSetSettingsDto
import com.solvolio.data.network.librarysearchapi.models.ReferenceSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchKind
import com.solvolio.data.network.librarysearchapi.models.SearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultSettingsDto

import java.util.Locale

/**
 * Used for AIBible Semantic Search.
 */
class SemanticInlineBibleSearcher(
    private val querySettings: QuerySettings,
    private val librarySearchApiClient: LibrarySearchApiClient,
) {

    /**
     * Each call is independent, so it can be repeated with a different resourceId without
     * resetting anything.
     */
    suspend fun search(
        resourceId: String?,
    ): SearchResponseDto {
        // Unlike the paged semantic searcher, no paging token or relevance info is requested, and
        // a null resourceId yields an empty resource list.
        val request = SearchRequestDto(
            kind = SearchKind.aiBibleInline,
            queryString = querySettings.query,
            userLanguage = Locale.getDefault().languageTagIgnoringExtensions(),
            resourceIds = listOfNotNull(element = resourceId),
            resultSettings = SearchResultSettingsDto(
                referenceSetSettings = ReferenceSetSettingsDto(
                    referenceSettings = ReferenceSettingsDto(
                        mediumField = true,
                    ),
                ),
            ),
        )

        return librarySearchApiClient.search(dto = request).getOrThrow()
    }
}
