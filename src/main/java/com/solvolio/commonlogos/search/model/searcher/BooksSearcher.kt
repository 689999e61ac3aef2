/*
 * Builds one article search request for the library search API from the query settings and the
 * books view settings, sends it, and records whether anything matched. The caller uses the
 * arguments of search to choose which summary to ask for (totals, per resource or per group) and
 * whether to ask for result entries. The view settings choose the sort order and grouping.
 * getQueryRangeDto adds a reference range only in some cases. hasResults is state shared across
 * calls: it is false until a search succeeds and then reflects the most recent successful call.
 */
package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.model.SearchSyntaxVersion
import com.solvolio.commonlogos.search.model.settings.BooksSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.core.utility.languageTagIgnoringExtensions
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.QueryRangeDto
import com.solvolio.data.network.librarysearchapi.models.QuerySyntaxVersion
import com.solvolio.data.network.librarysearchapi.models.ReferenceSetSettingsDto
import com.solvolio.data.network.librarysearchapi.models.ReferenceSettingsDto
import com.solvolio.data.network.librarysearchapi.models.ResourceMetadataSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchKind
import com.solvolio.data.network.librarysearchapi.models.SearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultOrder
import com.solvolio.data.network.librarysearchapi.models.SearchResultSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceGroupSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceGroupSort
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceGrouping
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceSort
import com.solvolio.data.network.librarysearchapi.models.SearchSummarySettingsDto
import com.solvolio.data.network.librarysearchapi.models.SyntaxErrorSettingsDto

import java.util.Locale

class BooksSearcher(
    private val querySettings: QuerySettings,
    private val booksSearchKindSettings: BooksSearchKindSettings,
    private val librarySearchApiClient: LibrarySearchApiClient,
) : ISearcher {

    /**
     * Starts false and is overwritten only after search returns without throwing, so a failed
     * request leaves the previous value in place.
     */
    private var hasResults: Boolean = false

    fun hasResults(): Boolean = hasResults

    /**
     * Maps the app's syntax version onto the API enum once, when the searcher is constructed.
     */
    private val querySyntaxVersion = when (querySettings.syntaxVersion) {
        SearchSyntaxVersion.V2 -> QuerySyntaxVersion.v2
        SearchSyntaxVersion.V1 -> QuerySyntaxVersion.v1
    }

    /**
     * groupsLimit caps summary groups and resultsLimit caps result entries. The same next token
     * goes into both the summary and the results settings, so paging advances both together. A
     * null summaryType sends no summary settings, and a null resultsType sends no result settings.
     * A failed client result is rethrown by getOrThrow.
     */
    suspend fun search(
        groupsLimit: Int,
        resultsLimit: Int,
        resourceIds: List<String>?,
        summaryType: SummaryType?,
        resultsType: ResultsType?,
        sortResultsByPosition: Boolean,
        next: String?
    ): SearchResponseDto {
        val summarySettings = when (summaryType) {
            SummaryType.TOTALS_ONLY -> SearchSummarySettingsDto()
            SummaryType.BY_RESOURCE -> {
                // An explicit TITLE or RESULTSCOUNT view sort takes precedence. Otherwise a
                // COLLECTION list sorts by resource priority, and any other list keeps the order
                // of the requested resource ids.
                val resourceSort = when {
                    booksSearchKindSettings.viewSort == BooksSearchKindSettings.ViewSort.TITLE ->
                        SearchSummaryResourceSort.resourceTitle
                    booksSearchKindSettings.viewSort == BooksSearchKindSettings.ViewSort.RESULTSCOUNT ->
                        SearchSummaryResourceSort.totalHits
                    booksSearchKindSettings.resourceListType == ResourceListType.COLLECTION ->
                        SearchSummaryResourceSort.resourcePriority
                    else -> SearchSummaryResourceSort.resourceIdsRequest
                }
                SearchSummarySettingsDto(
                    resourceSettings = SearchSummaryResourceSettingsDto(
                        limit = groupsLimit,
                        next = next,
                        sort = resourceSort
                    )
                )
            }
            SummaryType.BY_GROUP -> {
                // Only AUTHOR, TYPE and SERIES have a grouping, and any other view kind sends a
                // null grouping and a null sort. Authors are ordered by group name, while types
                // and series are ordered by hit count.
                val grouping = when (booksSearchKindSettings.viewKind) {
                    BooksSearchKindSettings.ViewKind.AUTHOR -> SearchSummaryResourceGrouping.author
                    BooksSearchKindSettings.ViewKind.TYPE -> SearchSummaryResourceGrouping.type
                    BooksSearchKindSettings.ViewKind.SERIES -> SearchSummaryResourceGrouping.series
                    else -> null
                }
                val groupSort = when (booksSearchKindSettings.viewKind) {
                    BooksSearchKindSettings.ViewKind.AUTHOR -> SearchSummaryResourceGroupSort.groupName
                    BooksSearchKindSettings.ViewKind.TYPE -> SearchSummaryResourceGroupSort.totalHits
                    BooksSearchKindSettings.ViewKind.SERIES -> SearchSummaryResourceGroupSort.totalHits
                    else -> null
                }
                SearchSummarySettingsDto(
                    resourceGroupSettings = SearchSummaryResourceGroupSettingsDto(
                        limit = groupsLimit,
                        next = next,
                        grouping = grouping,
                        sort = groupSort
                    )
                )
            }
            null -> null
        }

        val resultsSettings = if (resultsType != null) {
            // Position order is requested only when the flag is set; otherwise the order is left
            // null for the API to decide.
            val orderBy = if (sortResultsByPosition) SearchResultOrder.position else null
            // Requests short text for the reference set and raw, medium and long text for each
            // reference, plus the article name, title and preview for every hit.
            SearchResultSettingsDto(
                limit = resultsLimit,
                next = next,
                null,
                order = orderBy,
                referenceSetSettings = ReferenceSetSettingsDto(
                    shortField = true,
                    mediumField = false,
                    longField = false,
                    referenceSettings = ReferenceSettingsDto(
                        rawField = true,
                        shortField = false,
                        mediumField = true,
                        longField = true,
                    ),
                ),
                articleNameField = true,
                articleTitleField = true,
                previewField = true,
            )
        } else null

        // userLanguage comes from the device default locale on every call. The request kind is
        // always article, with a 20 second timeout and usage included.
        val result = librarySearchApiClient.search(
            dto = SearchRequestDto(
                kind = SearchKind.article,
                userLanguage = Locale.getDefault().languageTagIgnoringExtensions(),
                resourceIds = resourceIds,
                queryRange = getQueryRangeDto(),
                queryString = querySettings.query,
                summarySettings = summarySettings,
                resultSettings = resultsSettings,
                resourceMetadataSettings = ResourceMetadataSettingsDto(
                    titleField = true,
                    abbreviatedTitleField = true,
                    authorsField = true,
                    isUnlicensedField = null,
                    supportsSummarizationField = true,
                ),
                syntaxErrorSettings = SyntaxErrorSettingsDto(
                    suggestionField = true,
                    messageRichTextField = true,
                    errorSegmentNamedStyle = "error",
                ),
                syntaxVersion = querySyntaxVersion,
                timeoutSeconds = 20,
                includeUsage = true,
            ),
        ).getOrThrow()

        // A missing summary or totalHits counts as zero, so hasResults becomes true only when
        // totalHits is at least 1.
        hasResults = (result.summary?.totalHits ?: 0) > 0

        return result
    }

    /**
     * Sends the configured reference range unless the list type is ALL and the provider reports no
     * Bibles; in that case the query is not limited by range.
     */
    private suspend fun getQueryRangeDto() =
        if (
            booksSearchKindSettings.resourceListType != ResourceListType.ALL
            || booksSearchKindSettings.resourceListProvider.hasBibles()
        ) {
            QueryRangeDto(
                references = this@BooksSearcher.booksSearchKindSettings.referenceRange
                    .referenceStringList,
            )
        } else null
}
