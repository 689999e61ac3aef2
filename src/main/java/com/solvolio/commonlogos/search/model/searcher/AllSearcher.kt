/*
 * Builds an article search request from the stored query settings, sends it through the library
 * search API client and returns the response. One `next` token pages both the summary resource
 * groups and the result list. Each response that `getOrThrow` returns sets a hit flag from the
 * summary's total, and `hasResults()` reads that flag. If `getOrThrow` throws, the flag keeps its
 * earlier value.
 */
package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.search.model.SearchSyntaxVersion
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.core.utility.languageTagIgnoringExtensions
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.QuerySyntaxVersion
import com.solvolio.data.network.librarysearchapi.models.ReferenceSetSettingsDto
import com.solvolio.data.network.librarysearchapi.models.ResourceMetadataSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchKind
import com.solvolio.data.network.librarysearchapi.models.SearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceSort
import com.solvolio.data.network.librarysearchapi.models.SearchSummarySettingsDto
import com.solvolio.data.network.librarysearchapi.models.SyntaxErrorSettingsDto
import java.util.Locale

class AllSearcher(
    private val querySettings: QuerySettings,
    private val librarySearchApiClient: LibrarySearchApiClient,
) : ISearcher {
    /**
     * False until a response reports more than zero total hits; overwritten by each later returned
     * response.
     */
    private var hasResults = false

    fun hasResults(): Boolean {
        return hasResults
    }

    /**
     * `groupsLimit` caps the summary resource groups and `resultsLimit` caps the results; the same
     * `next` token is copied into both settings blocks.
     */
    suspend fun search(
        groupsLimit: Int,
        resultsLimit: Int,
        resourceIds: List<String>?,
        next: String?,
    ): SearchResponseDto {
        // Unlicensed resources are included, only the short reference field is requested, syntax
        // error segments get the "error" named style, and the server timeout is 20 seconds.
        val searchDto = SearchRequestDto(
            kind = SearchKind.article,
            queryString = querySettings.query,
            userLanguage = Locale.getDefault().languageTagIgnoringExtensions(),
            resourceIds = resourceIds,
            includeUnlicensed = true,
            summarySettings = SearchSummarySettingsDto(
                resourceSettings = SearchSummaryResourceSettingsDto(
                    limit = groupsLimit,
                    next = next,
                    sort = SearchSummaryResourceSort.resourcePriority,
                ),
            ),
            resultSettings = SearchResultSettingsDto(
                limit = resultsLimit,
                next = next,
                onlyFirstSummaryResource = false,
                referenceSetSettings = ReferenceSetSettingsDto(
                    shortField = true,
                    mediumField = false,
                    longField = false,
                ),
                articleNameField = true,
                articleTitleField = true,
                previewField = true,
            ),
            resourceMetadataSettings = ResourceMetadataSettingsDto(
                titleField = true,
                abbreviatedTitleField = true,
                authorsField = true,
                isUnlicensedField = true,
            ),
            syntaxErrorSettings = SyntaxErrorSettingsDto(
                suggestionField = true,
                messageRichTextField = true,
                errorSegmentNamedStyle = "error",
            ),
            syntaxVersion = when (querySettings.syntaxVersion) {
                // This `when` is an expression over the enum, so it must stay exhaustive: a new
                // `SearchSyntaxVersion` value will not compile without a branch here.
                SearchSyntaxVersion.V2 -> QuerySyntaxVersion.v2
                SearchSyntaxVersion.V1 -> QuerySyntaxVersion.v1
            },
            timeoutSeconds = 20,
        )
        return librarySearchApiClient.search(searchDto).getOrThrow().also {
            // A null summary or null `totalHits` counts as 0, so the flag is false; a total of 3
            // makes it true.
            hasResults = (it.summary?.totalHits ?: 0) > 0
        }
    }
}
