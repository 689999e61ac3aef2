/*
 * Runs one combined search that pairs a page of resource results, from either the semantic or the
 * lexical engine, with up to three summary cards (factbook, Bible and library), and turns the
 * service responses into DTOs for the search-results web component. getInitialSearchResults must
 * run first: it fills printLibraryResourceIds, starts the four searches at the same time and
 * assembles the first page with its cards. getResults then fetches later pages through the
 * continuation token that the first page exposes. resourceIds is cached on the first searchNext
 * call, and the search mode is read again on each use. The synopsis and summary calls pass
 * straight through to ResultSummarizer.
 */
package com.solvolio.commonlogos.search.model

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.library.resources.LibrarySortPreferences
import com.solvolio.commonlogos.search.model.searcher.AllSearcher
import com.solvolio.commonlogos.search.model.searcher.FactbookSearcher
import com.solvolio.commonlogos.search.model.searcher.LibraryCardSearchData
import com.solvolio.commonlogos.search.model.searcher.LibrarySearcher
import com.solvolio.commonlogos.search.model.searcher.ResultsType
import com.solvolio.commonlogos.search.model.searcher.SemanticArticleSearcher
import com.solvolio.commonlogos.search.model.searcher.SummaryType
import com.solvolio.commonlogos.search.model.searcher.VersifiedSearcher
import com.solvolio.commonlogos.search.model.settings.AllSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.core.utility.LogosUri
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.FactbookLinkDto
import com.solvolio.data.network.librarysearchapi.models.FactbookSearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchBibleCardDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchCardDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchCardKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchFactbookCardDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchFactbookCardResultDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchLibraryCardDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchResourceResultDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchResourceResultSourceDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchResultsViewSettingsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.CopySynopsisV2ComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FactbookHeadingSubtitleDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetCardsAllSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultSummarySearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultSummarySearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsAllSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsAllSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ImageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ImageFormatDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InitialAllSearchResultsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InitialSearchResultsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.LibrarySearchResultDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.MediaKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.MediaThumbnailDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ReportIconKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsNotificationKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchEngineKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SyntaxErrorDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * One instance serves one search, identified by searchId. hasCredits and hasFreeUses are fixed
 * when it is built, so the semantic pre-checks in getInitialSearchResultsCore never see a later
 * change in credits.
 */
class AllSearch(
    override val searchId: String,
    context: Context,
    private val query: String,
    querySettings: QuerySettings,
    private val allSearchKindSettings: AllSearchKindSettings,
    private val libraryCatalog: ILibraryCatalog,
    private val licenseManager: ILicenseManager,
    librarySearchApiClient: LibrarySearchApiClient,
    private val searchAppCommandFactory: ISearchAppCommandFactory,
    searchKindSettingsFactory: ISearchKindSettingsFactory,
    productName: String,
    queryLanguage: String?,
    private val hasCredits: Boolean,
    private val hasFreeUses: Boolean,
    settingsModel: SettingsModel,
    private val moshi: Moshi
) : ISearch {
    companion object {
        private val TAG = AllSearch::class.java.name
    }

    /**
     * Stays null until getInitialSearchResultsCore fetches it. It is then handed to the DTO
     * factory for every resource result and for the Bible card, so a getResults call made before
     * the initial search passes null.
     */
    private var printLibraryResourceIds: List<String>? = null
    /**
     * Filled lazily by searchNext so that later pages reuse the same list. If the provider returns
     * null, the check in searchNext fails again and the ids are fetched anew on each call.
     */
    private var resourceIds: List<String>? = null

    /**
     * All of the searchers below share the same querySettings, so every card and page is searched
     * with one query configuration.
     */
    private val allSearcher = AllSearcher(querySettings, librarySearchApiClient)
    /**
     * Kept as a field because its resourceListProvider supplies the resource ids for the Bible
     * card search, separate from the all-search list.
     */
    private val bibleCardSearchSettings = searchKindSettingsFactory.newTopBibleSettings()
    private val bibleCardSearcher = VersifiedSearcher(querySettings, bibleCardSearchSettings, librarySearchApiClient)
    private val checker = DtoChecker()
    private val dtoFactory = DtoFactory()
    private val factbookSearcher = FactbookSearcher(querySettings, librarySearchApiClient)
    private val keyValueManager = SearchKeyValueManager(context)
    private val librarySearcher = LibrarySearcher(querySettings)
    /**
     * Read once, at construction, from the default shared preferences, so a sort change made while
     * this search lives does not affect its library card.
     */
    private val querySortColumn =
        LibrarySortPreferences(PreferenceManager.getDefaultSharedPreferences(context)).getLibraryCatalogQuerySortColumn()
    private val resultSummarizer = ResultSummarizer(querySettings, librarySearchApiClient, settingsModel)
    private val semanticArticleSearcher =
        SemanticArticleSearcher(querySettings, librarySearchApiClient, productName, queryLanguage)

    /**
     * Only delegates to the interface's implementation; in-flight coroutines started by this class
     * are not tracked here.
     */
    override fun cancel() {
        super.cancel()
    }

    /**
     * The search mode is checked at call time, so the answer comes from whichever engine is
     * currently selected.
     */
    override suspend fun hasResults(): Boolean {
        return if (isSemantic()) semanticArticleSearcher.hasResults() else allSearcher.hasResults()
    }

    /**
     * Returns no cards because cards are delivered inside the initial results built by
     * createInitialResultsDto.
     */
    fun getCards(): GetCardsAllSearchResultsComponentInteropResponseDto {
        Log.w(TAG, "Unexpected GetCards request.")
        return GetCardsAllSearchResultsComponentInteropResponseDto(emptyList())
    }

    /**
     * Only an HTTP 403 in semantic mode becomes a normal response; any other code, or any code in
     * lexical mode, is rethrown. A 403 can also arrive from searchNext inside the concurrent
     * block, because a failing async child cancels its scope and its exception leaves withContext.
     * Example: a semantic search returns 403 for an unlicensed user, so the no-free-uses response
     * is returned instead of an error.
     */
    suspend fun getInitialSearchResults(viewSettings: AllSearchResultsViewSettingsDto?): GetInitialSearchResultsComponentInteropResponseDto {
        try {
            return getInitialSearchResultsCore(viewSettings)
        } catch (e: Http.ResponseException) {
            if (!isSemantic() || e.code != 403) {
                Log.i(TAG, "getInitialSearchResults: failed with error code ${e.code}.")

                throw e
            }

            return if (licenseManager.isAiAssistedArticleSearchUnlocked()) {
                Log.i(TAG, "getInitialSearchResults: licensed user has no credits")
                createInitialResponseDtoForNoCredits()
            } else {
                Log.i(TAG, "getInitialSearchResults: unlicensed user has no free uses")
                createInitialResponseDtoForNoFreeUses()
            }
        }
    }

    /**
     * Read from the settings on every call rather than cached, so a mode change between calls
     * switches both the engine in searchNext and how results are converted.
     */
    private suspend fun isSemantic(): Boolean {
        return allSearchKindSettings.getSearchMode() == SearchMode.SEMANTIC
    }

    private suspend fun getInitialSearchResultsCore(viewSettings: AllSearchResultsViewSettingsDto?): GetInitialSearchResultsComponentInteropResponseDto {
        // If we're doing a semantic search, we have two things to check
        // before even making the request:
        // 1. If we find ourselves licensed with no credits, make a first lexical
        //    search without trying for credit.
        // 2. If we're unlicensed and have zero uses, make a zero-result response.
        val semantic = isSemantic()
        Log.i(TAG, "getInitialSearchResultsCore: isSemantic=${semantic}, hasCredits=${hasCredits}, hasFreeUses=${hasFreeUses}")
        // Example: a licensed user with hasCredits false gets the retry-lexical response with no
        // request at all. An unlicensed user with hasFreeUses true falls through and searches.
        if (semantic) {
            if (licenseManager.isAiAssistedArticleSearchUnlocked() && !hasCredits) {
                return createInitialResponseDtoForNoCredits()
            } else if (!licenseManager.isAiAssistedArticleSearchUnlocked() && !hasFreeUses) {
                return createInitialResponseDtoForNoFreeUses()
            }
        }

        // All card search operations need printLibraryResourceIds, which
        // must be fetched before them.
        var responseResults: SearchResponseDto? = null
        var initialSearchResults: InitialSearchResultsDto? = null
        // The catalog lookup finishes before any search starts, so printLibraryResourceIds is set
        // before createInitialResultsDto converts anything. All work in this block runs on the IO
        // dispatcher.
        withContext(Dispatchers.IO) {
            Log.i(TAG, "getInitialSearchResultsCore: fetching printLibraryResourceIds")
            printLibraryResourceIds = libraryCatalog.getPrintLibraryResourceIds()
            Log.i(TAG, "getInitialSearchResultsCore: awaiting search and card data")
            // The four searches run concurrently as children of this scope, and none of them
            // depends on another.
            val deferredSearchResponse = async { searchNext() }
            val deferredFactbookResponse = async { searchForFactbookCardData() }
            val deferredBibleCardResponse = async { searchForBibleCardData() }
            val deferredLibraryCardResponse = async { searchForLibraryCardData() }

            responseResults = deferredSearchResponse.await()
            // If there was a syntax error, don't wait for any card results.
            if (responseResults!!.syntaxError != null) {
                deferredFactbookResponse.cancel()
                deferredBibleCardResponse.cancel()
                deferredLibraryCardResponse.cancel()

                // An empty results DTO is returned in this case. return@withContext leaves only
                // the block, and the syntax error itself is handled after it.
                initialSearchResults = InitialSearchResultsDto()
                return@withContext
            }

            // Awaiting one after another costs nothing extra, since all three are already running;
            // the block ends when the slowest finishes.
            val responseFactbook = deferredFactbookResponse.await()
            val responseBibleCard = deferredBibleCardResponse.await()
            val libraryCardResponse = deferredLibraryCardResponse.await()

            val initialAllSearchResultsDto = createInitialResultsDto(
                responseResults!!,
                responseFactbook,
                responseBibleCard,
                libraryCardResponse,
                viewSettings
            )
            initialSearchResults = InitialSearchResultsDto(initialAllSearchResultsDto)
        }

        // Try to handle any syntax error now.
        //
        // Also, in semantic mode, retry implicit Bible references and queries
        // with advanced or Greek/Hebrew syntax with the lexical engine.
        //
        var retryEngineKind: SearchEngineKind? = null
        var syntaxError: SyntaxErrorDto? = null
        var resultsNotificationKind: ResultsNotificationKind? = null
        // Example: in semantic mode, code "TextScript" sets the Greek/Hebrew notification and a
        // lexical retry, and syntaxError stays null. "IsImplicitBibleReference" sets the retry
        // with no notification. In lexical mode "TextScript" keeps its notification, but there is
        // no retry and no syntaxError. An unmapped code, or "IsImplicitBibleReference" in lexical
        // mode, becomes a SyntaxErrorDto with no code.
        responseResults?.syntaxError?.let {
            responseSyntaxError ->
            resultsNotificationKind = when (responseSyntaxError.code) {
                "HasLibronixSyntax",
                    -> ResultsNotificationKind.advancedSyntaxCausedAllSearchModeChange
                "TextScript" -> ResultsNotificationKind.greekOrHebrewCausedAllSearchModeChange
                else -> null
            }
            if (semantic && (null != resultsNotificationKind || "IsImplicitBibleReference" == responseSyntaxError.code)) {
                retryEngineKind = SearchEngineKind.lexical
            } else if (null == resultsNotificationKind) {
                syntaxError = SyntaxErrorDto(null, responseSyntaxError.messageRichText, responseSyntaxError.suggestion)
            }
        }
        Log.i(TAG, "getInitialSearchResultsCore: result count=${responseResults?.results?.size}, syntaxError=${syntaxError?.code}, retryEngine=${retryEngineKind?.name}")

        // initialSearchResults is always set inside the block on both paths, which is why the
        // non-null assertions hold once withContext returns.
        return GetInitialSearchResultsComponentInteropResponseDto(
            initialSearchResults!!,
            query,
            semantic,
            syntaxError,
            null,
            dtoFactory.getQuerySuggestionDto(responseResults!!),
            resultsNotificationKind,
            retryEngineKind
        )
    }

    /**
     * Only RESOURCE_SOURCE_ID is served, the id that createInitialResultsDto advertises. Any other
     * source id gets an empty list and no continuation. request.next is the nextResults token from
     * the previous page.
     */
    suspend fun getResults(request: GetResultsAllSearchResultsComponentInteropRequestDto): GetResultsAllSearchResultsComponentInteropResponseDto {
        var resourceResults = emptyList<AllSearchResourceResultDto>()
        var moreResults: String? = null

        if (request.resultsSourceId == "RESOURCE_SOURCE_ID") {
            val responseResults = searchNext(request.next)
            resourceResults = createResourceResultDtoList(responseResults)
            moreResults = responseResults.nextResults
        }

        return GetResultsAllSearchResultsComponentInteropResponseDto(
            resourceResults,
            null,
            moreResults
        )
    }

    /**
     * Builds a fresh filter of kind ALL from the current resource list provider and its localized
     * title, then lets the summarizer produce the synopsis with it.
     */
    suspend fun getResultsSynopsis(request: GetResultsSynopsisV2SearchResultsComponentInteropRequestDto): GetResultsSynopsisV2SearchResultsComponentInteropResponseDto {
        val resourceListProvider = allSearchKindSettings.resourceListProvider;
        val filter = ResourceFilterBuilder.buildResourceFilter(
            SearchKind.ALL,
            resourceListProvider,
            null,
            resourceListProvider.getLocalizedTitle(),
            libraryCatalog,
            moshi
        )
        return resultSummarizer.getResultsSynopsis(SearchKind.ALL, request, filter)
    }

    suspend fun getResultSummary(request: GetResultSummarySearchResultsComponentInteropRequestDto): GetResultSummarySearchResultsComponentInteropResponseDto {
        return resultSummarizer.getResultSummary(request)
    }

    /**
     * Only the rich-text XML of the summarizer's result is returned to the component.
     */
    suspend fun getSynopsisClipboardRichText(request: CopySynopsisV2ComponentInteropRequestDto, citationStyle: String?): String? {
        return resultSummarizer.getSynopsisClipboardRichText(request.synopsisMessage, request.conversation, citationStyle).richTextXml
    }

    /**
     * The two responses differ only in their notification kind. Both are built by the same DTO
     * factory call, with the query included.
     */
    private fun createInitialResponseDtoForNoCredits(): GetInitialSearchResultsComponentInteropResponseDto {
        return dtoFactory.getInitialResponseToRetryLexical(ResultsNotificationKind.outOfCreditsCausedAllSearchModeChange, query)
    }

    private fun createInitialResponseDtoForNoFreeUses(): GetInitialSearchResultsComponentInteropResponseDto {
        return dtoFactory.getInitialResponseToRetryLexical(ResultsNotificationKind.outOfFreeUsesCausedNoResults, query)
    }

    /**
     * Searches the resource ids from the Bible settings rather than the all-search list, and logs
     * how many results came back.
     */
    internal suspend fun searchForBibleCardData(): SearchResponseDto {
        return bibleCardSearcher.search(
            1,
            2,
            bibleCardSearchSettings.resourceListProvider.getResourceIds(),
            SummaryType.BY_RESOURCE,
            ResultsType.ALL
        ).also { Log.i(TAG, "Bible Card Num Results: ${it.results?.size}") }
    }

    internal suspend fun searchForFactbookCardData(): FactbookSearchResponseDto {
        return factbookSearcher.cardSearch(2)
    }

    /**
     * Uses the sort column read at construction.
     */
    internal suspend fun searchForLibraryCardData(): LibraryCardSearchData {
        return librarySearcher.cardSearch(2, querySortColumn)
    }

    /**
     * A null next asks for the first page. In semantic mode resourceIds is fetched but not passed
     * to the searcher; only the lexical searcher receives it.
     */
    internal suspend fun searchNext(next: String? = null): SearchResponseDto {
        if (null == resourceIds) {
            Log.i(TAG, "searchNext: fetching resourceIds")
            resourceIds = allSearchKindSettings.resourceListProvider.getResourceIds();
        }

        if (isSemantic()) {
            Log.i(TAG, "searchNext: attempting semantic search")
            return semanticArticleSearcher.search(50, null, next)
        }

        Log.i(TAG, "searchNext: attempting lexical search")
        return allSearcher.search(10, 10, resourceIds, next)
    }

    /**
     * Returns null, so the card is left out, as soon as any piece is missing. That covers no
     * versified results, no summary, no resources, an empty resource list, no metadata or no
     * resource info. Only the first summary resource describes the card.
     */
    private suspend fun createBibleCardDto(response: SearchResponseDto): AllSearchCardDto? {
        val versifiedResults = dtoFactory.getVersifiedResultDtoList(response.results)
        if (versifiedResults.isNullOrEmpty()) return null

        val summary = checker.getLSSummary(response) ?: return null

        val resources = checker.logIfNull(summary.resources, "resources") ?: return null
        val summaryResourceDto = checker.logIfNull(resources.firstOrNull(), "resource") ?: return null
        val metadatas = checker.getLSMetadatas(response) ?: return null
        val resourceInfoDto =
            dtoFactory.getResourceInfoDto(summaryResourceDto, metadatas, printLibraryResourceIds) ?: return null

        val command = searchAppCommandFactory.createForTopBible(query)
        // The card kind comes first and the Bible payload fills the third slot; every other
        // payload slot is null.
        return AllSearchCardDto(
            AllSearchCardKind.bible,
            null,
            AllSearchBibleCardDto(
                resourceInfoDto,
                summary.totalHits,
                summary.totalResults,
                versifiedResults,
                command.toLogos4Uri().toString()
            ),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

    /**
     * Flattens all groups into one list, treating a group with null items as empty. The card is
     * omitted when the groups are missing or all of them are empty.
     */
    private suspend fun createFactbookCardDto(response: FactbookSearchResponseDto?): AllSearchCardDto? {
        val responseGroups = checker.logIfNull(response?.groups, "groups") ?: return null
        val responseFactbookResults = mutableListOf<FactbookLinkDto>()
        for (group in responseGroups) {
            responseFactbookResults.addAll(group.items ?: emptyList())
        }
        if (responseFactbookResults.isEmpty()) return null

        // Each link is dropped if it has no title or no uavReference, and the survivors keep their
        // order.
        val factbookResults = responseFactbookResults.mapNotNull { responseFactbookResult ->
            val title = checker.logIfNull(responseFactbookResult.title, "FactbookLink title")
                ?: return@mapNotNull null
            // The media kind is matched by exact enum name. A kind string that matches no
            // MediaKind leaves kind null while the image formats are still copied.
            val thumbnail = responseFactbookResult.mediaThumbnail?.let {
                MediaThumbnailDto(
                    image = ImageDto(
                        formats = it.image.formats.map { format ->
                            ImageFormatDto(
                                url = format.url,
                                width = format.width,
                                height = format.height
                            )
                        }
                    ),
                    kind = MediaKind.values().firstOrNull { mediaKind -> mediaKind.name == it.kind }
                )
            }
            val icon = checker.logIfNull(responseFactbookResult.icon, "FactbookLink icon")
            // A missing icon, or an icon name such as one with different casing that matches no
            // ReportIconKind, falls back to none.
            val iconKind = if (icon != null) {
                ReportIconKind.values().firstOrNull { reportIconKind -> reportIconKind.name == icon }
                    ?: ReportIconKind.none
            }
            else {
                ReportIconKind.none
            }
            val subtitles = responseFactbookResult.subtitles?.map {
                FactbookHeadingSubtitleDto(text = it)
            }?.toCollection(ArrayList())
            val uavReference = checker.logIfNull(responseFactbookResult.uavReference, "FactbookLink uavReference")
            if (null == uavReference) {
                return@mapNotNull null
            }

            // The link opens the Factbook through a logos4 URI whose ref parameter carries the
            // uavReference.
            AllSearchFactbookCardResultDto(
                mediaThumbnail = thumbnail,
                icon = iconKind,
                title = title,
                subtitles = subtitles,
                descriptionRichText = responseFactbookResult.descriptionRichText,
                url = LogosUri.build(
                    "logos4",
                    "Factbook",
                    mapOf("ref" to uavReference).entries
                ).uri.toString()
            )
        }
        // Even when groups had items, the card is omitted if every link was dropped above.
        if (factbookResults.isEmpty()) return null

        val command = searchAppCommandFactory.createForFactbook(query)
        return AllSearchCardDto(
            AllSearchCardKind.factbook,
            null,
            null,
            null,
            AllSearchFactbookCardDto(
                factbookResults,
                command.toLogos4Uri().toString()
            ),
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

    /**
     * No card is made for an empty library result. Its link opens the Library filtered by the raw
     * query text.
     */
    private fun createLibraryCardDto(response: LibraryCardSearchData): AllSearchCardDto? {
        if (response.results.isEmpty()) return null

        val libraryResults = response.results.map { libraryResult ->
            LibrarySearchResultDto(libraryResult)
        }
        return AllSearchCardDto(
            AllSearchCardKind.library,
            null,
            null,
            null,
            null,
            null,
            AllSearchLibraryCardDto(
                response.totalResults,
                libraryResults,
                LogosUri.build(
                    "logos4",
                    "Library",
                    mapOf(
                        "FilterText" to query
                    ).entries
                ).uri.toString()
            ),
            null,
            null,
            null,
            null
        )
    }

    /**
     * Builds the first page and its cards from the four responses.
     */
    private suspend fun createInitialResultsDto(
        responseResults: SearchResponseDto,
        responseFactbookCard: FactbookSearchResponseDto?,
        responseBibleCard: SearchResponseDto,
        responseLibraryCard: LibraryCardSearchData,
        viewSettings: AllSearchResultsViewSettingsDto?
    ): InitialAllSearchResultsDto {
        val results = createResourceResultDtoList(responseResults)
        // A result source is advertised only when there are results. It carries the last item's
        // rank and the next token, which the component later sends back to getResults.
        val resultSources = if (results.isNotEmpty()) listOf(
            AllSearchResourceResultSourceDto(
                "RESOURCE_SOURCE_ID",
                results.last().rank,
                responseResults.nextResults
            )
        ) else emptyList()
        // Cards are added in a fixed order, factbook, Bible, then library, and any builder that
        // returns null is skipped.
        val cards = mutableListOf<AllSearchCardDto>()
        createFactbookCardDto(responseFactbookCard)?.let { cards.add(it) }
        createBibleCardDto(responseBibleCard)?.let { cards.add(it) }
        createLibraryCardDto(responseLibraryCard)?.let { cards.add(it) }
        return InitialAllSearchResultsDto(
            null,
            results,
            cards,
            resultSources,
            emptyList(),
            AllSearchResultsViewSettingsDto(
                viewSettings?.synopsisIsExpanded ?: keyValueManager.isAllSearchSynopsisExpanded,
                viewSettings?.yourBooksSmartSearchSuggestionSeenCount ?: keyValueManager.yourBooksSmartSearchSuggestionSeenCount
            )
        )
    }

    /**
     * Returns an empty list when the metadata or the results are missing.
     */
    private suspend fun createResourceResultDtoList(responseResults: SearchResponseDto) : List<AllSearchResourceResultDto> {
        val metadatas = checker.getLSMetadatas(responseResults) ?: return emptyList()
        val results = checker.logIfNull(responseResults.results, "results") ?: return emptyList()

        // The rank is the item's index within this response, counting items the factory drops.
        // Example: if the second of three results cannot be converted, the ranks are 0.0 and 2.0.
        // A later page from getResults numbers its items from 0 again. The mode is checked again
        // for each result.
        return results.foldIndexed(mutableListOf<AllSearchResourceResultDto>()) { rank, list, csResult ->
            dtoFactory.getResourceArticleSearchResultDto(csResult, metadatas, printLibraryResourceIds, isSemantic())?.let {
                list.add(
                    AllSearchResourceResultDto(
                        rank.toDouble(),
                        it
                    )
                )
            }
            list
        }
    }
}
