/*
 * Runs a books search for one query and turns the responses into the result DTOs that the search
 * panel shows, page by page. Each search goes to the semantic article searcher when the search
 * mode is semantic and the device is online, to the online books searcher for lexical online
 * searches, and to the offline searcher otherwise. getInitialSearchResults must run first: it
 * records the resource ids, the print library ids and, for author, type or series grouping, the
 * resource ids of each group, and getGroups, getResults and getView read these later. The create
 * methods convert one SearchResponseDto into summary, view, group and article DTOs, with
 * DtoChecker guarding the optional response parts and DtoFactory building single entries.
 */
package com.solvolio.commonlogos.search.model

import android.content.Context

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.search.model.searcher.BooksSearcher
import com.solvolio.commonlogos.search.model.searcher.OfflineSearcher
import com.solvolio.commonlogos.search.model.searcher.ResultsType
import com.solvolio.commonlogos.search.model.searcher.SemanticArticleSearcher
import com.solvolio.commonlogos.search.model.searcher.SummaryType
import com.solvolio.commonlogos.search.model.settings.BooksSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsGroupByBookSettingsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsGroupDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsGroupKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsGroupSettingsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsMetadataGroupDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsResourceGroupDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsSummaryDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsViewDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsViewGroupByBookDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsViewGroupByMetadataDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsViewGroupByNoneDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsViewSettingsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.CopySynopsisV2ComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetGroupsBooksSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultSummarySearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsBooksSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsBooksSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetViewBooksSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InitialSearchResultsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceArticleSearchResultDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceGroupsSortKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsNotificationKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchEngineKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SyntaxErrorDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.squareup.moshi.Moshi

internal class BooksSearch(
        override val searchId: String,
        context: Context,
        private val query: String,
        querySettings: QuerySettings,
        private val booksSearchKindSettings: BooksSearchKindSettings,
        private val isOnline: Boolean,
        librarySearchApiClient: LibrarySearchApiClient,
        private val libraryCatalog: ILibraryCatalog,
        private val licenseManager: ILicenseManager,
        productName: String,
        queryLanguage: String?,
        private val hasCredits: Boolean,
        private val hasFreeUses: Boolean,
        settingsModel: SettingsModel,
        private val moshi: Moshi

) : ISearch {
    /**
     * The books and semantic searchers share the same query settings and API client, so a semantic
     * search that falls back to lexical uses the same query settings.
     */
    private val booksSearcher = BooksSearcher(querySettings, booksSearchKindSettings, librarySearchApiClient)
    private val checker = DtoChecker()
    private val dtoFactory = DtoFactory()
    private val keyValueManager = SearchKeyValueManager(context)
    private val offlineSearcher = OfflineSearcher(libraryCatalog, querySettings, booksSearchKindSettings, moshi)
    private val resultSummarizer = ResultSummarizer(querySettings, librarySearchApiClient, settingsModel)
    private val semanticArticleSearcher = SemanticArticleSearcher(querySettings, librarySearchApiClient, productName, queryLanguage)

    /**
     * Set by getInitialSearchResultsCore and passed to every resource and article entry that
     * DtoFactory builds; it stays null until that first search has run.
     */
    private var printLibraryResourceIds: List<String>? = null
    /**
     * Null until getInitialSearchResultsCore loads it. getResults throws when this is null and the
     * request names no group value. getResultsSynopsis asks the resource list provider again when
     * it is null.
     */
    private var resourceIds: List<String>? = null
    /**
     * Maps each metadata group name to the resource ids in that group, so getResults can search
     * only one author, type or series group. A group without a name is stored under
     * "groupNameIsMissingKey".
     */
    private var resourceIdsByMetadataGroupValue: Map<String, List<String>>? = null

    /**
     * A semantic search asks the semantic searcher even when offline, while searchNext only uses
     * it when online. The second isSemantic check is redundant once the first has failed, so the
     * choice is semantic, else online lexical, else offline.
     */
    override suspend fun hasResults() = if (isSemantic()) semanticArticleSearcher.hasResults() else if (!isSemantic() && isOnline) booksSearcher.hasResults() else offlineSearcher.hasResults()

    /**
     * Only the offline searcher is told to stop. Online and semantic requests already in progress
     * are not cancelled here.
     */
    override fun cancel() {
        offlineSearcher.cancel()
    }

    /**
     * A 403 from a semantic search is treated as a usage limit. If AI-assisted article search is
     * unlocked it is read as running out of credits, otherwise as running out of free uses, and
     * either way a response asking to retry lexically is returned. Any other HTTP error, or a 403
     * from a lexical search, is thrown again.
     */
    suspend fun getInitialSearchResults(viewSettings: BooksSearchResultsViewSettingsDto?): GetInitialSearchResultsComponentInteropResponseDto {
        return try {
            getInitialSearchResultsCore(viewSettings)
        } catch (responseException: Http.ResponseException) {
            if (isSemantic() && responseException.code == 403) {
                if (licenseManager.isAiAssistedArticleSearchUnlocked()) {
                    createInitialResponseDtoForNoCredits()
                } else {
                    createInitialResponseDtoForNoFreeUses()
                }
            } else {
                throw responseException
            }
        }
    }

    /**
     * Runs the first page of the search and records the state that later paging calls depend on.
     * The semantic checks run in order before any network work: unlocked without credits, then
     * locked without free uses, then offline. Each returns a retry-lexical response, so the first
     * matching case decides the notification.
     */
    private suspend fun getInitialSearchResultsCore(viewSettings: BooksSearchResultsViewSettingsDto?): GetInitialSearchResultsComponentInteropResponseDto {
        val isSemantic = isSemantic()
        if (isSemantic) {
            if (licenseManager.isAiAssistedArticleSearchUnlocked() && !hasCredits) {
                return createInitialResponseDtoForNoCredits()
            }
        }
        if (isSemantic && !licenseManager.isAiAssistedArticleSearchUnlocked() && !hasFreeUses) {
            return createInitialResponseDtoForNoFreeUses()
        }
        if (isSemantic && !isOnline) {
            return createInitialResponseDtoForSemanticOffline()
        }

        val resourceListProvider = booksSearchKindSettings.resourceListProvider
        // The flag is true when offline, so the provider is told whether only resources available
        // offline are wanted.
        resourceIds = resourceListProvider.getResourceIds(!isOnline)

        // This reads the catalog from LogosServices, not the libraryCatalog given to the
        // constructor, which this local value hides inside this method.
        val libraryCatalog = LogosServices.getLibraryCatalog()
        printLibraryResourceIds = libraryCatalog.getPrintLibraryResourceIds()

        // An unknown resource count (null) counts as several resources when the default view
        // settings are built.
        val viewSettingsDto = createViewSettingsDto(viewSettings, resourceIds?.size)
        val summaryType = getSummaryType(viewSettingsDto)
        // Only ungrouped results need the result list on the first page. Grouped views fetch
        // results per group later through getResults.
        val resultsType = if (isNoneSelected(viewSettingsDto)) ResultsType.ALL else null
        val searchResponseDto = searchNext(resourceIds, viewSettingsDto, summaryType, resultsType)

        // The group-to-resources map is rebuilt here only for metadata grouping. For book or no
        // grouping, any older map is kept unchanged.
        if (isMetadataGroupSelected(viewSettingsDto)) {
            resourceIdsByMetadataGroupValue = getResourceIdsByMetadataGroupValue(searchResponseDto)
        }

        val resultsDto = createResultsDto(searchResponseDto, viewSettingsDto)
        val initialSearchResultsDto = InitialSearchResultsDto(null, null, resultsDto, null)

        val syntaxError = searchResponseDto.syntaxError
        var syntaxErrorDto: SyntaxErrorDto? = null
        var notificationKind: ResultsNotificationKind? = null
        var queryEngineKind: SearchEngineKind? = null

        // These three codes mean the query was run in a different mode rather than being a real
        // error, so they become a notification instead of a syntax error. Example: code
        // "TextScript" sets greekOrHebrewCausedBooksSearchModeChange, and syntaxErrorDto stays
        // null.
        when (syntaxError?.code) {
            "IsImplicitBibleReference" -> notificationKind = ResultsNotificationKind.bibleReferenceCausedBooksSearchModeChange
            "TextScript" -> notificationKind = ResultsNotificationKind.greekOrHebrewCausedBooksSearchModeChange
            "HasLibronixSyntax" -> notificationKind = ResultsNotificationKind.advancedSyntaxCausedBooksSearchModeChange
        }

        // An unrecognised code is shown to the user as a syntax error with its message and
        // suggestion. A recognised code on a semantic search also reports the lexical engine,
        // because the query was run lexically.
        if (syntaxError != null) {
            if (notificationKind == null) {
                syntaxErrorDto = SyntaxErrorDto(
                        null,
                        syntaxError.messageRichText,
                        syntaxError.suggestion)
            } else {
                if (isSemantic) {
                    queryEngineKind = SearchEngineKind.lexical
                }
            }
        }

        return GetInitialSearchResultsComponentInteropResponseDto(
                initialSearchResultsDto, query, isSemantic, syntaxErrorDto, null, dtoFactory.getQuerySuggestionDto(searchResponseDto), notificationKind, queryEngineKind)
    }

    /**
     * Loads the next page of groups for the cursor next, using the resource ids from the first
     * search. For metadata grouping the new groups are added to the stored map, and a group name
     * that appears again replaces the earlier entry's resource ids.
     */
    suspend fun getGroups(next: String?, viewSettings: BooksSearchResultsViewSettingsDto): GetGroupsBooksSearchResultsComponentInteropResponseDto {
        val summaryType = getSummaryType(viewSettings)
        val searchResponseDto = searchNext(resourceIds, viewSettings, summaryType, null, next)
        if (isMetadataGroupSelected(viewSettings)) {
            val newResourceIdsByMetadataGroupValue = getResourceIdsByMetadataGroupValue(searchResponseDto)
            resourceIdsByMetadataGroupValue = resourceIdsByMetadataGroupValue?.plus(newResourceIdsByMetadataGroupValue)
                    ?: newResourceIdsByMetadataGroupValue
        }
        // Book grouping pages by summary.nextResources. Metadata grouping pages by
        // summary.nextResourceGroups.
        return when (summaryType) {
            // Only BY_RESOURCE returns resource groups. Every other summary type, including
            // TOTALS_ONLY and null, returns metadata groups paged by nextResourceGroups.
            SummaryType.BY_RESOURCE -> GetGroupsBooksSearchResultsComponentInteropResponseDto(
                    createResourceGroupDtoList(searchResponseDto), null, null, searchResponseDto.summary?.nextResources, null)
            else -> GetGroupsBooksSearchResultsComponentInteropResponseDto(
                    null, createMetadataGroupDtoList(searchResponseDto), null, searchResponseDto.summary?.nextResourceGroups, null)
        }
    }

    /**
     * Loads one page of results for one group. For book or no grouping, groupValue is used as the
     * single resource id to search, or the stored ids are used when it is null. For metadata
     * grouping the ids come from the stored group map. The call throws when neither source has
     * ids.
     */
    suspend fun getResults(request: GetResultsBooksSearchResultsComponentInteropRequestDto): GetResultsBooksSearchResultsComponentInteropResponseDto {
        val dtoViewSettings = request.viewSettings
        val resourceIds = if (isNoneSelected(dtoViewSettings) || isBookSelected(dtoViewSettings)) {
            request.groupValue?.let { listOf(it) } ?: this.resourceIds
                    ?: throw IllegalStateException("Must have resourceIds for which to fetch results.")

        } else {
            // groupValueIsMissing must be exactly false for groupValue to be used. A null flag, or
            // a null groupValue, looks up the missing-name group instead, matching how
            // getResourceIdsByMetadataGroupValue stores groups without a name.
            resourceIdsByMetadataGroupValue?.get(if (request.groupValueIsMissing == false && request.groupValue != null) request.groupValue else "groupNameIsMissingKey")
                    ?: throw IllegalStateException("Must have resourceIds for which to fetch results.")
        }

        // A null summary type with ResultsType.ALL asks only for results, with paging continued by
        // request.next and returned as nextResults.
        val searchResponseDto = searchNext(resourceIds, dtoViewSettings, null, ResultsType.ALL, request.next)
        return GetResultsBooksSearchResultsComponentInteropResponseDto(
                createResourceArticleDtoList(searchResponseDto), null, null, null, null, searchResponseDto.nextResults, null)
    }

    suspend fun getResultsSynopsis(request: GetResultsSynopsisV2SearchResultsComponentInteropRequestDto): GetResultsSynopsisV2SearchResultsComponentInteropResponseDto {
        val resourceListProvider = booksSearchKindSettings.resourceListProvider

        // If the initial search has not run, the provider's resource list is fetched again through
        // its no-argument call, which may differ from the online or offline choice used in the
        // first search.
        val resourceIds = resourceIds ?: resourceListProvider.getResourceIds()
        val localizedTitle = resourceListProvider.getLocalizedTitle()
        val resourceFilterDto = ResourceFilterBuilder.buildResourceFilter(SearchKind.BOOKS, resourceListProvider, resourceIds, localizedTitle, libraryCatalog, moshi)

        return resultSummarizer.getResultsSynopsis(SearchKind.BOOKS, request, resourceFilterDto)
    }

    suspend fun getResultSummary(request: GetResultSummarySearchResultsComponentInteropRequestDto) = resultSummarizer.getResultSummary(request)

    suspend fun getSynopsisClipboardRichText(request: CopySynopsisV2ComponentInteropRequestDto, citationStyle: String?) =
        resultSummarizer.getSynopsisClipboardRichText(request.synopsisMessage, request.conversation, citationStyle).richTextXml

    /**
     * Runs the search again for new view settings, for example a different grouping or sort,
     * starting from the first page. For metadata grouping the group map is replaced, not merged as
     * getGroups does, so groups from earlier pages of the old view are dropped.
     */
    suspend fun getView(viewSettings: BooksSearchResultsViewSettingsDto): GetViewBooksSearchResultsComponentInteropResponseDto {
        val searchResponseDto = searchNext(resourceIds, viewSettings, getSummaryType(viewSettings), if (isNoneSelected(viewSettings)) ResultsType.ALL else null)

        if (isMetadataGroupSelected(viewSettings)) {
            resourceIdsByMetadataGroupValue = getResourceIdsByMetadataGroupValue(searchResponseDto)
        }
        return GetViewBooksSearchResultsComponentInteropResponseDto(
                createResultsViewDto(searchResponseDto, viewSettings), createResultsSummaryDto(searchResponseDto), null)
    }

    /**
     * The three retry-lexical responses differ only in the notification kind. All carry the
     * original query.
     */
    private fun createInitialResponseDtoForNoCredits() = dtoFactory.getInitialResponseToRetryLexical(ResultsNotificationKind.outOfCreditsCausedBooksSearchModeChange, query)

    private fun createInitialResponseDtoForNoFreeUses() = dtoFactory.getInitialResponseToRetryLexical(ResultsNotificationKind.outOfFreeUsesCausedNoResults, query)

    private fun createInitialResponseDtoForSemanticOffline() = dtoFactory.getInitialResponseToRetryLexical(ResultsNotificationKind.offlineCausedBooksSearchModeChange, query)

    /**
     * Lexical searches, both online and offline, ask for 100 and 100, and semantic searches ask
     * for 50. The offline searcher gets no summary type or book-grouping flag, and the semantic
     * searcher gets only the ids and cursor. A null result from any searcher becomes an
     * IllegalStateException.
     */
    private suspend fun searchNext(resourceIds: List<String>?, viewSettings: BooksSearchResultsViewSettingsDto, summaryType: SummaryType?, resultsType: ResultsType?, next: String? = null) = (if (!isSemantic() || !isOnline) {
        if (isOnline) {
            booksSearcher.search(100, 100, resourceIds, summaryType, resultsType, isBookSelected(viewSettings), next)
        } else {
            offlineSearcher.search(100, 100, resourceIds, resultsType, next)
        }
    } else semanticArticleSearcher.search(50, resourceIds, next))
            ?: throw IllegalStateException("Failed Books search")

    /**
     * Returns an empty list when the response has no summary or no resource groups. A group whose
     * resourceIds is null is skipped. A group without a name uses its title if present and is
     * flagged as missing its name.
     */
    private suspend fun createMetadataGroupDtoList(searchResponseDto: SearchResponseDto) = checker.getLSSummary(searchResponseDto)?.let { lsSummaryDto ->
        checker.logIfNull(lsSummaryDto.resourceGroups, "resourceGroups")?.let { lsGroupDtoList ->
            val booksSearchResultsMetadataGroupDtoList = mutableListOf<BooksSearchResultsMetadataGroupDto>()
            for (lsGroupDto in lsGroupDtoList) {
                val metadataGroupDto: BooksSearchResultsMetadataGroupDto? = checker.logIfNull(lsGroupDto.resourceIds, "group resourceIds")?.let { resourceIds ->
                    BooksSearchResultsMetadataGroupDto(

                            lsGroupDto.groupName,
                            lsGroupDto.groupTitle
                                    ?: lsGroupDto.groupName,
                            lsGroupDto.groupName == null,

                            BooksSearchResultsGroupDto(

                                    lsGroupDto.totalHits,
                                    lsGroupDto.totalResults,
                                    resourceIds.size,
                                    null,
                                    createResourceArticleDtoList(searchResponseDto),
                                    null))
                }

                if (metadataGroupDto != null) {
                    booksSearchResultsMetadataGroupDtoList.add(metadataGroupDto)
                }
            }
            booksSearchResultsMetadataGroupDtoList
        }
    } ?: emptyList()

    /**
     * Semantic searches are always ungrouped, and they keep the synopsis expansion from the
     * incoming settings or from stored preferences. Online lexical searches over several or
     * unknown resources accept incoming settings as given, or build defaults. Offline searches or
     * a single resource always get no grouping, even when settings are passed in. Example: online
     * with numResourceIds 1 falls to the last branch, as does 0.
     */
    private suspend fun createViewSettingsDto(viewSettings: BooksSearchResultsViewSettingsDto?, numResourceIds: Int?): BooksSearchResultsViewSettingsDto {
        val hasMultipleLibraryResources = numResourceIds == null || numResourceIds > 1
        if (isSemantic()) {
            return BooksSearchResultsViewSettingsDto(null, BooksSearchResultsGroupKind.none, null, viewSettings?.synopsisIsExpanded
                    ?: keyValueManager.isBooksSearchSynopsisExpanded)
        } else {
            if (isOnline && hasMultipleLibraryResources && viewSettings != null) {
                return viewSettings
            } else if (isOnline && hasMultipleLibraryResources) {
                // When no settings are given, the default offers five group kinds and two sort
                // options. The selected kind and sort come from the saved kind settings, falling
                // back to none and resultsCount.
                val groupSortOptions = listOf(ResourceGroupsSortKind.resultsCount, ResourceGroupsSortKind.title)
                val selectedGroupSort = booksSearchKindSettings.viewSort?.toBooksDto() ?: ResourceGroupsSortKind.resultsCount
                val offlineSummaryDTO = null
                val booksSummaryDto = BooksSearchResultsGroupByBookSettingsDto(groupSortOptions, selectedGroupSort)

                val groupKinds = listOf(BooksSearchResultsGroupKind.none,
                        BooksSearchResultsGroupKind.book,
                        BooksSearchResultsGroupKind.author,
                        BooksSearchResultsGroupKind.type,
                        BooksSearchResultsGroupKind.series)

                return BooksSearchResultsViewSettingsDto(groupKinds, booksSearchKindSettings.viewKind?.toBooksDto()
                        ?: BooksSearchResultsGroupKind.none,

                        BooksSearchResultsGroupSettingsDto(offlineSummaryDTO, booksSummaryDto, null),
                        keyValueManager.isBooksSearchSynopsisExpanded)

            } else {
                return BooksSearchResultsViewSettingsDto(null,
                        BooksSearchResultsGroupKind.none,
                        null,
                        keyValueManager.isBooksSearchSynopsisExpanded)
            }
        }
    }

    private suspend fun createResultsDto(searchResponseDto: SearchResponseDto, viewSettings: BooksSearchResultsViewSettingsDto) = BooksSearchResultsDto(
            createResultsSummaryDto(searchResponseDto), viewSettings, createResultsViewDto(searchResponseDto, viewSettings))

    /**
     * The kind settings label is the title unless exactly one resource was searched, in which case
     * the first metadata title in the response replaces it when present. Totals are null when the
     * response has no summary.
     */
    private suspend fun createResultsSummaryDto(searchResponseDto: SearchResponseDto): BooksSearchResultsSummaryDto {
        val lsSummaryDto = checker.getLSSummary(searchResponseDto)
        var title = booksSearchKindSettings.getLabel()
        if (resourceIds?.size == 1) {
            checker.getLSMetadatas(searchResponseDto)?.firstOrNull()?.let {
                it.title?.let { metadataTitle ->
                    title = metadataTitle
                }
            }
        }
        return BooksSearchResultsSummaryDto(title, lsSummaryDto?.totalHits, lsSummaryDto?.totalResults, lsSummaryDto?.totalResources)
    }

    /**
     * The view DTO has one position for each group kind, in the order none, book, author, type,
     * series. Each branch fills only its own position and leaves the earlier ones null. Author,
     * type and series all use metadata groups paged by nextResourceGroups, and any other kind
     * throws.
     */
    private suspend fun createResultsViewDto(searchResponseDto: SearchResponseDto, viewSettings: BooksSearchResultsViewSettingsDto): BooksSearchResultsViewDto = when (viewSettings.selectedGroupKind) {
        BooksSearchResultsGroupKind.none -> BooksSearchResultsViewDto(
                BooksSearchResultsViewGroupByNoneDto(
                        createResourceArticleDtoList(searchResponseDto),
                        searchResponseDto.nextResults,
                        null
                ))
        BooksSearchResultsGroupKind.book -> BooksSearchResultsViewDto(
                null,
                BooksSearchResultsViewGroupByBookDto(
                        createResourceGroupDtoList(searchResponseDto),
                        searchResponseDto.summary?.nextResources,
                        null
                ))
        BooksSearchResultsGroupKind.author -> BooksSearchResultsViewDto(
                null,
                null,
                BooksSearchResultsViewGroupByMetadataDto(
                        createMetadataGroupDtoList(searchResponseDto),
                        searchResponseDto.summary?.nextResourceGroups,
                        null
                ))
        BooksSearchResultsGroupKind.type -> BooksSearchResultsViewDto(
                null,
                null,
                null,
                BooksSearchResultsViewGroupByMetadataDto(
                        createMetadataGroupDtoList(searchResponseDto),
                        searchResponseDto.summary?.nextResourceGroups,
                        null
                ))
        BooksSearchResultsGroupKind.series -> BooksSearchResultsViewDto(
                null,
                null,
                null,
                null,
                BooksSearchResultsViewGroupByMetadataDto(
                        createMetadataGroupDtoList(searchResponseDto),
                        searchResponseDto.summary?.nextResourceGroups,
                        null
                ))
        else -> throw java.lang.IllegalStateException("Unsupported group kind is selected.")
    }

    /**
     * Needs both metadata and results in the response. If either is missing the list is empty.
     * Entries for which DtoFactory returns null are dropped, so the list can be shorter than the
     * results.
     */
    private suspend fun createResourceArticleDtoList(searchResponseDto: SearchResponseDto) = checker.getLSMetadatas(searchResponseDto)?.let { metadataList ->
        checker.logIfNull(searchResponseDto.results, "results")?.run {
            val resourceArticleDtoList = mutableListOf<ResourceArticleSearchResultDto>()
            for (lsResourceSearchResultDto in this) {
                val resourceArticleDto = dtoFactory.getResourceArticleSearchResultDto(lsResourceSearchResultDto, metadataList, printLibraryResourceIds, isSemantic())
                if (resourceArticleDto != null) {
                    resourceArticleDtoList.add(resourceArticleDto)
                }
            }
            resourceArticleDtoList
        }
    } ?: emptyList()

    /**
     * Builds one group per resource in the response summary, skipping resources that DtoFactory
     * cannot describe. Metadata may be null here and is passed on as is.
     */
    private suspend fun createResourceGroupDtoList(searchResponseDto: SearchResponseDto): List<BooksSearchResultsResourceGroupDto> {
        val metadataList = checker.getLSMetadatas(searchResponseDto)
        return checker.getLSResources(searchResponseDto)?.let { resourcesList ->
            val booksSearchResultsResourceGroupDtoList = mutableListOf<BooksSearchResultsResourceGroupDto>()
            for (resource in resourcesList) {
                val resourceGroupDto = dtoFactory.getResourceInfoDto(resource, metadataList, printLibraryResourceIds)?.let { resourceInfoDto ->
                    BooksSearchResultsResourceGroupDto(

                            resourceInfoDto,
                            BooksSearchResultsGroupDto(

                                    resource.totalHits,
                                    resource.totalResults,
                                    null,
                                    null,
                                    createResourceArticleDtoList(searchResponseDto),
                                    searchResponseDto.nextResults))
                }
                if (resourceGroupDto != null) {
                    booksSearchResultsResourceGroupDtoList.add(resourceGroupDto)
                }
            }
            booksSearchResultsResourceGroupDtoList
        } ?: emptyList()
    }

    /**
     * Missing summary or resource groups yield a single missing-name key mapped to an empty list.
     * getResults then finds an empty id list instead of throwing. Groups with null resourceIds are
     * left out. When two groups share a key, toMap keeps the later one.
     */
    private fun getResourceIdsByMetadataGroupValue(searchResponseDto: SearchResponseDto): Map<String, List<String>> {
        val lsSummaryDto = checker.getLSSummary(searchResponseDto)
        return if (lsSummaryDto == null) {
            mapOf(Pair("groupNameIsMissingKey", emptyList()))
        } else {
            checker.logIfNull(lsSummaryDto.resourceGroups, "resourceGroups")?.let { lsGroupDtoList ->
                val groupPairs = mutableListOf<Pair<String, List<String>>>()
                for (lsGroupDto in lsGroupDtoList) {
                    val groupPair: Pair<String, List<String>>? = checker.logIfNull(lsGroupDto.resourceIds, "group resourceIds")?.let { resourceIds ->
                        Pair(lsGroupDto.groupName ?: "groupNameIsMissingKey", resourceIds)
                    }

                    if (groupPair != null) {
                        groupPairs.add(groupPair)
                    }
                }
                groupPairs.toMap()
            } ?: mapOf(Pair("groupNameIsMissingKey", emptyList()))
        }
    }

    /**
     * Maps the selected grouping to the summary the searcher should return. Any group kind outside
     * the five known ones gives null.
     */
    private fun getSummaryType(viewSettings: BooksSearchResultsViewSettingsDto) = when {
        isNoneSelected(viewSettings) -> SummaryType.TOTALS_ONLY
        isBookSelected(viewSettings) -> SummaryType.BY_RESOURCE
        isMetadataGroupSelected(viewSettings) -> SummaryType.BY_GROUP
        else -> null
    }

    private fun isBookSelected(viewSettings: BooksSearchResultsViewSettingsDto) = viewSettings.selectedGroupKind == BooksSearchResultsGroupKind.book

    private fun isMetadataGroupSelected(viewSettings: BooksSearchResultsViewSettingsDto) = viewSettings.selectedGroupKind == BooksSearchResultsGroupKind.author
            || viewSettings.selectedGroupKind == BooksSearchResultsGroupKind.type
            || viewSettings.selectedGroupKind == BooksSearchResultsGroupKind.series

    private fun isNoneSelected(viewSettings: BooksSearchResultsViewSettingsDto) = viewSettings.selectedGroupKind == BooksSearchResultsGroupKind.none

    /**
     * Suspends because the search mode is read through the kind settings' suspend call. Each call
     * asks again, so the mode is not cached in this object.
     */
    private suspend fun isSemantic() = booksSearchKindSettings.getSearchMode() == SearchMode.SEMANTIC
}
