/*
 * Runs a paged AI Bible semantic search. Each call to search builds a request from the shared
 * query settings, the default locale's language tag and an optional resource id, then sends it
 * through the library search client. It then records whether the response held any results, so
 * hasResults can report it afterwards.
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
class SemanticBibleSearcher(
    private val querySettings: QuerySettings,
    private val librarySearchApiClient: LibrarySearchApiClient,
) : ISearcher {

    /**
     * Reflects only the most recent completed search. It starts false and is left unchanged when a
     * search throws, because the also block then never runs.
     */
    private var hasResults = false

    fun hasResults(): Boolean = hasResults

    suspend fun search(
        resourceId: String?,
        next: String?,
    ): SearchResponseDto {
        // A null resourceId becomes an empty resource list through listOfNotNull. next is
        // forwarded unchanged as the results paging token, or null when none is given.
        val request = SearchRequestDto(
            kind = SearchKind.aiBible,
            queryString = querySettings.query,
            userLanguage = Locale.getDefault().languageTagIgnoringExtensions(),
            resourceIds = listOfNotNull(element = resourceId),
            resultSettings = SearchResultSettingsDto(
                referenceSetSettings = ReferenceSetSettingsDto(
                    referenceSettings = ReferenceSettingsDto(
                        rawField = true,
                        shortField = true,
                        mediumField = true,
                    ),
                ),
                relevanceInfoField = true,
                next = next,
            ),
        )

        // A null results list counts the same as an empty one, so hasResults becomes true only
        // when at least one result came back.
        return librarySearchApiClient.search(dto = request).getOrThrow().also { response ->
            hasResults = response.results?.isNotEmpty() == true
        }
    }
}
