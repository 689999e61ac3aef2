/*
 * Runs keyword or fuzzy Bible searches limited to the configured reference range. search turns the
 * summary and results options into optional request sections and combines them with fixed
 * metadata, syntax-error and search-info settings. It sends the request with a 20-second timeout
 * and stores whether the summary reported any hits. A null summaryType or resultsType leaves that
 * section out of the request, and a single next token is passed to both sections.
 */
package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.search.model.SearchSyntaxVersion
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.core.utility.languageTagIgnoringExtensions
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.QueryRangeDto
import com.solvolio.data.network.librarysearchapi.models.QuerySyntaxVersion
import com.solvolio.data.network.librarysearchapi.models.ReferenceSetSettingsDto
import com.solvolio.data.network.librarysearchapi.models.ReferenceSettingsDto
import com.solvolio.data.network.librarysearchapi.models.ResourceMetadataSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchInfoSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchKind
import com.solvolio.data.network.librarysearchapi.models.SearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultOrder
import com.solvolio.data.network.librarysearchapi.models.SearchResultSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceSort
import com.solvolio.data.network.librarysearchapi.models.SearchSummarySettingsDto
import com.solvolio.data.network.librarysearchapi.models.SyntaxErrorSettingsDto

import java.util.Locale

/**
 * Searcher for versified Bible searches
 */
class VersifiedSearcher(
    private val querySettings: QuerySettings,
    private val bibleSearchKindSettings: BibleSearchKindSettings,
    private val librarySearchApiClient: LibrarySearchApiClient
) : ISearcher {

    /**
     * Set from the summary's totalHits after each successful search, so it becomes false when no
     * summary was requested or returned.
     */
    private var hasResults = false

    fun hasResults(): Boolean = hasResults

    suspend fun search(
        groupsLimit: Int,
        resultsLimit: Int,
        resourceIds: List<String>?,
        summaryType: SummaryType?,
        resultsType: ResultsType?,
        next: String? = null,
        isFuzzy: Boolean = false,
        isForPassageList: Boolean = false
    ): SearchResponseDto {
        // BY_GROUP has no branch of its own, so it sends no summary settings, the same as a null
        // summaryType. TOTALS_ONLY asks for a summary without resource settings. BY_RESOURCE pages
        // resources by resource priority using groupsLimit and next.
        val summarySettings: SearchSummarySettingsDto? = when (summaryType) {
            SummaryType.TOTALS_ONLY -> SearchSummarySettingsDto(resourceSettings = null)
            SummaryType.BY_RESOURCE -> SearchSummarySettingsDto(
                resourceSettings = SearchSummaryResourceSettingsDto(
                    limit = groupsLimit,
                    next = next,
                    sort = SearchSummaryResourceSort.resourcePriority,
                ),
            )
            else -> null
        }
        // Results are requested only when resultsType is non-null, and FIRST_RESOURCE_ONLY sets
        // onlyFirstSummaryResource. For a passage list, hitLimit becomes 1 and the last two
        // reference flags and the final flag are false. For example, isForPassageList true with
        // resultsLimit 50 passes limit 50, hitLimit 1 and those three flags as false.
        val resultSettings: SearchResultSettingsDto? = resultsType?.let {
            SearchResultSettingsDto(
                limit = resultsLimit,
                next = next,
                hitLimit = if (isForPassageList) 1 else null,
                order = SearchResultOrder.position,
                onlyFirstSummaryResource = it == ResultsType.FIRST_RESOURCE_ONLY,
                referenceSetSettings = ReferenceSetSettingsDto(
                    false,
                    false,
                    false,
                    referenceSettings = ReferenceSettingsDto(
                        true,
                        false,
                        isForPassageList.not(),
                        isForPassageList.not(),
                    ),
                ),
                true,
                true,
                isForPassageList.not(),
            )
        }

        // Fuzzy mode switches the kind to fuzzyBible and turns off syntax-error suggestions.
        // includeUnlicensed is always false, and the query range comes from the configured
        // reference string list.
        return librarySearchApiClient.search(
            SearchRequestDto(
                kind = if (isFuzzy) SearchKind.fuzzyBible else SearchKind.bible,
                queryString = querySettings.query,
                userLanguage = Locale.getDefault().languageTagIgnoringExtensions(),
                resourceIds = resourceIds,
                includeUnlicensed = false,
                queryRange = QueryRangeDto(
                    references = bibleSearchKindSettings.referenceRange.referenceStringList,
                ),
                searchInfoSettings = SearchInfoSettingsDto(
                    isValidAiBibleQueryField = true,
                    isValidFuzzyBibleQueryField = true,
                ),
                summarySettings = summarySettings,
                resultSettings = resultSettings,
                resourceMetadataSettings = ResourceMetadataSettingsDto(
                    titleField = true,
                    abbreviatedTitleField = true,
                    authorsField = true,
                ),
                syntaxErrorSettings = SyntaxErrorSettingsDto(
                    suggestionField = !isFuzzy,
                    messageRichTextField = true,
                    errorSegmentNamedStyle = "error",
                ),
                syntaxVersion = when (querySettings.syntaxVersion) {
                    // The when is used as a value with no else branch, so a new
                    // SearchSyntaxVersion value will not compile here until it is mapped to a
                    // QuerySyntaxVersion.
                    SearchSyntaxVersion.V1 -> QuerySyntaxVersion.v1
                    SearchSyntaxVersion.V2 -> QuerySyntaxVersion.v2
                },
                timeoutSeconds = 20,
            ),
        ).getOrThrow().also { response ->
            hasResults = (response.summary?.totalHits ?: 0) > 0
        }
    }

}
