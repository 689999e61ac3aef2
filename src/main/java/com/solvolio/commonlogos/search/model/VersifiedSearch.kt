/*
 * Runs a Bible search in one of three ways and turns the raw search response into the DTOs that
 * the Bible search panel's web component uses. The three ways are online lexical search through
 * versifiedSearcher, offline search through offlineSearcher, and semantic search through
 * semanticBibleSearcher. Each public method gets resource ids from the settings' resource list
 * provider and calls searchNext, which chooses the searcher from the current search mode and
 * isOnline. It then builds groups, views and summaries from the SearchResponseDto using checker
 * and dtoFactory. Semantic search is blocked up front by license, credit, free-use and
 * connectivity checks, and a 403 response is turned into a response that asks for a lexical retry.
 */
package com.solvolio.commonlogos.search.model

import android.content.Context

import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.search.model.searcher.OfflineSearcher
import com.solvolio.commonlogos.search.model.searcher.ResultsType
import com.solvolio.commonlogos.search.model.searcher.SemanticBibleSearcher
import com.solvolio.commonlogos.search.model.searcher.SummaryType
import com.solvolio.commonlogos.search.model.searcher.VersifiedSearcher
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.CopySynopsisV2ComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.DocumentLevel
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetViewVersifiedSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ImageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ImageFormatDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InitialSearchResultsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceInfoDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsNotificationKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchEngineKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SyntaxErrorDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsResourceGroupDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsSingleResourceSummaryDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsSummaryDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsViewCommonDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsViewDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsViewKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsViewSettingsDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.squareup.moshi.Moshi

/**
 * isOnline, hasCredits and hasFreeUses are read once at construction, so a later change in
 * connectivity or credit balance only takes effect in a new instance.
 */
class VersifiedSearch(
    override val searchId: String,
    context: Context,
    private val query: String,
    querySettings: QuerySettings,
    private val bibleSearchKindSettings: BibleSearchKindSettings,
    private val isOnline: Boolean,
    librarySearchApiClient: LibrarySearchApiClient,
    private val libraryCatalog: ILibraryCatalog,
    private val licenseManager: ILicenseManager,
    settingsModel: SettingsModel,
    private val hasCredits: Boolean,
    private val hasFreeUses: Boolean,
    private val moshi: Moshi): ISearch {

    /**
     * Used to pull the summary, resource list and metadata list out of a response, and through
     * logIfNull to turn a missing field into a null that callers skip.
     */
    private val checker = DtoChecker()
    private val dtoFactory = DtoFactory()
    /**
     * All three searchers share the same query and Bible settings, and searchNext picks one of
     * them on each call.
     */
    private val versifiedSearcher = VersifiedSearcher(querySettings, bibleSearchKindSettings, librarySearchApiClient)
    private val offlineSearcher = OfflineSearcher(libraryCatalog, querySettings, bibleSearchKindSettings, moshi)
    private val resultSummarizer = ResultSummarizer(querySettings, librarySearchApiClient, settingsModel)
    /**
     * Holds the stored synopsis-expanded flag, which is the fallback when the caller sends no view
     * settings.
     */
    private val keyValueManager = SearchKeyValueManager(context)
    private val semanticBibleSearcher = SemanticBibleSearcher(querySettings, librarySearchApiClient)

    /**
     * Only the offline searcher is told to stop; online and semantic requests already in flight
     * are not cancelled here.
     */
    override fun cancel() {
        offlineSearcher.cancel()
    }

    /**
     * Semantic mode asks the semantic searcher even when offline, while searchNext uses the
     * offline searcher in that case. Otherwise the choice is online versus offline.
     */
    override suspend fun hasResults(): Boolean {
        return if (isSemantic()) semanticBibleSearcher.hasResults()
               else if (!isSemantic() && isOnline) versifiedSearcher.hasResults()
               else offlineSearcher.hasResults()
    }

    //region initialSearchResults

    suspend fun getInitialSearchResults(viewSettings: VersifiedSearchResultsViewSettingsDto?):
            GetInitialSearchResultsComponentInteropResponseDto {
        // Wraps the core so that a failure from the semantic service can be shown as a
        // notification instead of an exception.
        try {
            return getInitialSearchResultsCore(viewSettings)
        }
        catch (e: Http.ResponseException) {
            // A 403 in semantic mode means the AI search was refused. If the license is unlocked
            // the cause is taken to be missing credits, otherwise missing free uses. Any other
            // error, including a 403 from a lexical search, is rethrown.
            if (isSemantic() && e.code == 403) {
                val dto = if (licenseManager.isAiAssistedBibleSearchUnlocked()) createInitialResponseDtoForNoCredits()
                          else createInitialResponseDtoForNoFreeUse()
                return dto
            }
            throw e
        }
    }

    private suspend fun getInitialSearchResultsCore(viewSettings: VersifiedSearchResultsViewSettingsDto?):
            GetInitialSearchResultsComponentInteropResponseDto {
        // The mode is read once here so that every later branch in this method uses the same
        // value.
        val isSemantic = isSemantic()
        val isLicenseUnlocked = licenseManager.isAiAssistedBibleSearchUnlocked()

        // Checks run in a fixed order, so only the first matching reason is reported. For example,
        // an unlocked license with no credits while offline returns the no-credits response, not
        // the offline one.
        if (isSemantic && isLicenseUnlocked && !hasCredits) return createInitialResponseDtoForNoCredits()
        if (isSemantic && !isLicenseUnlocked && !hasFreeUses) return createInitialResponseDtoForNoFreeUse()
        if (isSemantic && !isOnline) return createInitialResponseDtoForSemanticOffline()

        // Fetch results
        val resourceIds = bibleSearchKindSettings.resourceListProvider.getResourceIds(!isOnline)
        // Precedence for the view: the kind fixed in the search-kind settings, then the caller's
        // selected kind, then passages.
        val viewKind = bibleSearchKindSettings.viewKind?.toVersifiedDto() ?:
                            viewSettings?.selectedViewKind ?: VersifiedSearchResultsViewKind.passages
        // Fetches the first page with a per-resource summary and result rows only for the first
        // resource, so the first group can be shown expanded.
        val response = searchNext(resourceIds, SummaryType.BY_RESOURCE, ResultsType.FIRST_RESOURCE_ONLY, viewKind)

        // Create dto
        val viewSettingsDto = if (isSemantic) null else
            VersifiedSearchResultsViewSettingsDto(keyValueManager.isBibleSearchSynopsisExpanded, viewKind)
        // viewSettingsDto is non-null exactly when the search is not semantic, so the non-null
        // assertion holds on this branch.
        val resultsDto = if (!isSemantic) createResultsDto(response, viewSettingsDto!!, true)
                         else {
                             if (resourceIds.isEmpty()) throw IllegalStateException("Must have resourceIds for which to fetch results.")
                             // Semantic results are shown as a single group for the first resource
                             // id, because searchNext only searches that one in semantic mode.
                             createSmartResultsDto(resourceIds.first(), response, viewSettings)
                         }

        // Create response
        val dto = InitialSearchResultsDto(null, resultsDto, null, null)
        // Some syntax errors carry codes that mean the query was auto-corrected. These become a
        // notification instead of an error shown to the user.
        val error = response.syntaxError
        // Note: Bible search auto-corrects certain error cases rather than failing fast.
        val notification = when (error?.code) {
            "IsImplicitBibleReference" ->
                ResultsNotificationKind.bibleReferenceCausedBibleSearchModeChange
            "TextScript" ->
                ResultsNotificationKind.greekOrHebrewCausedBibleSearchModeChange
            "SurroundedByQuotes" ->
                ResultsNotificationKind.quotedQueryCausedBibleSearchModeChange
            "HasLibronixSyntax" ->
                ResultsNotificationKind.advancedSyntaxCausedBibleSearchModeChange
            else -> null
        }
        // A syntax error is shown as an error only when its code is not one of the four codes
        // mapped above. A mapped code yields a notification and no error.
        val errorDto = if (error == null) null
                       else if (notification == null) SyntaxErrorDto(null, error.messageRichText, error.suggestion)
                       else null
        // A lexical retry is requested only for a mapped code in semantic mode. For example,
        // "TextScript" in semantic mode gives the Greek-or-Hebrew notification plus a lexical
        // retry, while the same code in lexical mode gives the notification alone.
        val errorEngineKind = if (error == null || notification == null) null
                              else if (isSemantic) SearchEngineKind.lexical else null

        return GetInitialSearchResultsComponentInteropResponseDto(
            initialSearchResults = dto,
            queryText = query,
            usingSemanticEngine = isSemantic,
            syntaxError = errorDto,
            resultsNotification = notification,
            immediateRetrySearchEngineKind = errorEngineKind)
    }

    //endregion
    //region getResultGroupsDto

    suspend fun getResourceGroups(next: String?, viewKind: VersifiedSearchResultsViewKind?):
            GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto {
        // Offline mode asks the provider for offline resource ids, matching the searcher that
        // searchNext will choose.
        val resourceIds = bibleSearchKindSettings.resourceListProvider.getResourceIds(!isOnline)
        // No results type is passed, so this page carries groups only. The next token picks up
        // where the previous page of resources ended.
        val response = searchNext(resourceIds, SummaryType.BY_RESOURCE, null, viewKind, next)
        val groups = createResourceGroupDtoList(response)
        val summary = checker.getLSSummary(response)
        // nextResources is the token for the following page, and it is null when the summary is
        // missing.
        return GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto(groups, null, summary?.nextResources)
    }

    //endregion
    //region getResultsDto

    suspend fun getResourceResults(resourceId: String, next: String?, viewKind: VersifiedSearchResultsViewKind?):
            GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto {
        // Searches one resource and asks for all of its result rows. A missing result list becomes
        // an empty list, and nextResults pages onward.
        val response = searchNext(listOf(resourceId), null, ResultsType.ALL, viewKind, next)
        val results = dtoFactory.getVersifiedResultDtoList(response.results) ?: emptyList()
        return GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto(results, null, response.nextResults)
    }

    //endregion
    //region getResultsBibleSynopsis

    suspend fun getResultsSynopsis(request: GetResultsSynopsisV2SearchResultsComponentInteropRequestDto):
            GetResultsSynopsisV2SearchResultsComponentInteropResponseDto {
        val resourceListProvider = this.bibleSearchKindSettings.resourceListProvider
        // Unlike the search methods, this call passes no offline flag, so the synopsis scope does
        // not depend on isOnline.
        val scopeResourceIds = resourceListProvider.getResourceIds()
        val resourceFilterTitle = resourceListProvider.getLocalizedTitle()
        // The synopsis is limited to the same resource scope as the search, with its localized
        // title, and serialized with the shared moshi instance.
        val resourceFilter = ResourceFilterBuilder.buildResourceFilter(
            SearchKind.BIBLE, resourceListProvider, scopeResourceIds,
            resourceFilterTitle, libraryCatalog, moshi)

        return resultSummarizer.getResultsSynopsis(SearchKind.BIBLE, request, resourceFilter)
    }

    suspend fun getSynopsisClipboardRichText(request: CopySynopsisV2ComponentInteropRequestDto, citationStyle: String?):
            String? {
        // Only the rich-text XML is returned. A null from the summarizer's result passes through
        // as null.
        return resultSummarizer.getSynopsisClipboardRichText(request.synopsisMessage, request.conversation, citationStyle).richTextXml
    }

    //endregion
    //region getViewDto

    suspend fun getView(viewKind: VersifiedSearchResultsViewKind?):
            GetViewVersifiedSearchResultsComponentInteropResponseDto {
        val resourceIds = bibleSearchKindSettings.resourceListProvider.getResourceIds(!isOnline)
        // Repeats the first-page search of the initial results, so switching views refreshes both
        // the groups and the summary for the new kind.
        val response = searchNext(resourceIds, SummaryType.BY_RESOURCE, ResultsType.FIRST_RESOURCE_ONLY, viewKind)
        // expandFirstGroup defaults to false here, so no group opens automatically after a view
        // switch.
        val view = createResultsViewDto(response, viewKind)
        val summary = createResultsSummaryDto(response)
        return GetViewVersifiedSearchResultsComponentInteropResponseDto(view, summary)
    }

    //endregion
    //region helpers

    private fun createInitialResponseDtoForNoCredits(): GetInitialSearchResultsComponentInteropResponseDto {
        // All three helpers return the same lexical-retry response and differ only in the
        // notification that explains why.
        return dtoFactory.getInitialResponseToRetryLexical(
            ResultsNotificationKind.outOfCreditsCausedBibleSearchModeChange, query)
    }

    private fun createInitialResponseDtoForNoFreeUse(): GetInitialSearchResultsComponentInteropResponseDto {
        return dtoFactory.getInitialResponseToRetryLexical(
            ResultsNotificationKind.outOfFreeUsesCausedNoResults, query)
    }

    private fun createInitialResponseDtoForSemanticOffline(): GetInitialSearchResultsComponentInteropResponseDto {
        return dtoFactory.getInitialResponseToRetryLexical(
            ResultsNotificationKind.offlineCausedBibleSearchModeChange, query)
    }

    private suspend fun searchNext(
        resourceIds: List<String>?,
        summaryType: SummaryType?,
        resultsType: ResultsType?,
        viewKind: VersifiedSearchResultsViewKind?,
        next: String? = null
    ): SearchResponseDto {
        // Every search needs at least one resource id. A null or empty scope fails here, before
        // any searcher is called.
        if(resourceIds.isNullOrEmpty()) {
            throw IllegalStateException("Failed Bible search: resourceIds null or empty.")
        }

        // Syntax normalization is requested only for the fuzzy view and only reaches the online
        // lexical searcher.
        val normalizeSyntax = viewKind == VersifiedSearchResultsViewKind.fuzzy

        var dto: SearchResponseDto? = null
        // Lexical mode, and semantic mode while offline, use the online lexical or offline
        // searcher. The offline searcher takes no summary type or normalization flag.
        if (!isSemantic() || !isOnline) {
            dto = if (isOnline) versifiedSearcher.search(100, 100, resourceIds, summaryType, resultsType, next, normalizeSyntax)
                  else offlineSearcher.search(100, 100, resourceIds, resultsType, next)
        }
        else {
            // Semantic search covers only the first resource id and ignores the summary and
            // results types.
            dto = semanticBibleSearcher.search(resourceIds.first(), next)
        }

        // A null from any searcher is turned into an exception, so callers always get a response.
        if (dto == null) throw IllegalStateException("Failed Bible search")
        return dto
    }

    private suspend fun createResultsDto(
        response: SearchResponseDto,
        viewSettings: VersifiedSearchResultsViewSettingsDto,
        expandFirstGroup: Boolean
    ): VersifiedSearchResultsDto {
        val summary = createResultsSummaryDto(response)
        val view = createResultsViewDto(response, viewSettings.selectedViewKind, expandFirstGroup)
        // Passages and aligned are always offered. Fuzzy is added only when online with an
        // authenticated account.
        val viewKinds = mutableListOf(VersifiedSearchResultsViewKind.passages, VersifiedSearchResultsViewKind.aligned)
        if (isOnline && AccountUtility.isAuthenticated) viewKinds.add(VersifiedSearchResultsViewKind.fuzzy)
        // The fully qualified SearchKind is the web-component enum, kept apart from the settings
        // SearchKind imported above.
        return VersifiedSearchResultsDto(summary, viewKinds, view, com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.bible, viewSettings)
    }

    private suspend fun createResultsSummaryDto(response: SearchResponseDto):
            VersifiedSearchResultsSummaryDto {
        val metadatas = checker.getLSMetadatas(response)
        val resources = checker.getLSResources(response)
        val lsSummary = checker.getLSSummary(response)
        // totalHits stays null when the response has no summary.
        val totalHits = lsSummary?.totalHits
        // A single-resource summary is built only when there is exactly one resource and one
        // metadata entry with the same id. It is dropped when that metadata has no title.
        val singleResourceSummary =
            if (resources != null && resources.size == 1 &&
                metadatas != null && metadatas.size == 1 &&
                resources[0].resourceId == metadatas[0].resourceId)
                checker.logIfNull(metadatas[0].title, "title")?.let { VersifiedSearchResultsSingleResourceSummaryDto(it, resources[0].totalResults) }
            else null

        val label = bibleSearchKindSettings.getLabel()
        val level = DocumentLevel.verse
        // The fuzzy and AI query validity flags come from searchInfo and are null when it is
        // missing.
        return VersifiedSearchResultsSummaryDto(label, level, totalHits, singleResourceSummary, response.searchInfo?.isValidFuzzyBibleQuery, response.searchInfo?.isValidAiBibleQuery)
    }

    private fun createResultsViewDto(
        response: SearchResponseDto,
        viewKind: VersifiedSearchResultsViewKind?,
        expandFirstGroup: Boolean = false
    ): VersifiedSearchResultsViewDto {
        // The same common content fills only the slot that matches viewKind. A null or other kind
        // leaves every slot null, and the third and fourth slots are always null.
        val lsSummary = checker.getLSSummary(response)
        val resourceGroups = createResourceGroupDtoList(response, expandFirstGroup)
        val common = VersifiedSearchResultsViewCommonDto(resourceGroups, lsSummary?.nextResources)
        return VersifiedSearchResultsViewDto(
            if (viewKind == VersifiedSearchResultsViewKind.passages) common else null,
            if (viewKind == VersifiedSearchResultsViewKind.aligned) common else null,
            null, null,
            if (viewKind == VersifiedSearchResultsViewKind.fuzzy) common else null)
    }

    private fun createResourceGroupDtoList(
        response: SearchResponseDto,
        expandFirstGroup: Boolean = false
    ): List<VersifiedSearchResultsResourceGroupDto> {
        val groups = mutableListOf<VersifiedSearchResultsResourceGroupDto>()
        val resources = checker.getLSResources(response)
        val md = checker.getLSMetadatas(response)
        // Without both a resource list and a metadata list the result is an empty list, not an
        // error.
        if (md != null && resources != null) {
            // A resource is skipped when its id is null or no resource info can be built from the
            // metadata. A skipped resource does not count as the first group.
            resources.forEach { resource ->
                val resourceId = checker.logIfNull(resource.resourceId, "resourceId")
                    ?: return@forEach
                val resourceInfo = dtoFactory.getResourceInfoDto(resource, md)
                    ?: return@forEach

                // Results are attached only to the group whose resource matches the first result.
                val results = response.results
                // Result rows belong to only one resource, the one owning the first row. For
                // example, with resources A and B and a first row from B, only B's group gets the
                // rows and the next-results token.
                val firstId = results?.firstOrNull()?.resourceId
                val versifiedResults =
                    if (firstId == resourceId) dtoFactory.getVersifiedResultDtoList(results)
                    else null
                val nextResults =
                    if (firstId == resourceId) response.nextResults
                    else null

                // Only the first group actually added is marked expanded, and only when
                // expandFirstGroup is set.
                groups.add(VersifiedSearchResultsResourceGroupDto(
                    resourceInfo,
                    resource.totalHits,
                    resource.totalResults,
                    expandFirstGroup && groups.isEmpty(),
                    versifiedResults,
                    nextResults))
            }
        }
        return groups
    }

    private suspend fun createSmartResultsDto(resourceId: String, response: SearchResponseDto, viewSettings: VersifiedSearchResultsViewSettingsDto?):
            VersifiedSearchResultsDto {
        val summary = createSemanticResultsSummaryDto()
        val view = createSemanticResultsViewDto(resourceId, response)
        // An explicit caller setting wins over the stored synopsis-expanded flag.
        val synopsisExpanded = viewSettings?.synopsisIsExpanded ?: keyValueManager.isBibleSearchSynopsisExpanded
        // Semantic results offer only the passages view, whatever view the caller asked for.
        val viewKinds = listOf(VersifiedSearchResultsViewKind.passages)
        val viewSettingsDto = VersifiedSearchResultsViewSettingsDto(synopsisExpanded, VersifiedSearchResultsViewKind.passages)

        return VersifiedSearchResultsDto(summary, viewKinds, view, com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.bible, viewSettingsDto)
    }

    private suspend fun createSemanticResultsSummaryDto(): VersifiedSearchResultsSummaryDto {
        val label = bibleSearchKindSettings.getLabel()
        // Semantic results have no hit count. The single-resource summary carries only the
        // settings label.
        return VersifiedSearchResultsSummaryDto(label, DocumentLevel.verse, null,
            VersifiedSearchResultsSingleResourceSummaryDto(label), null, null)
    }

    private suspend fun createSemanticResultsViewDto(resourceId: String, response: SearchResponseDto):
            VersifiedSearchResultsViewDto {
        val resourceGroups = createSemanticResourceGroupDtoList(resourceId, response)
        val common = VersifiedSearchResultsViewCommonDto(resourceGroups)
        return VersifiedSearchResultsViewDto(common)
    }

    private suspend fun createSemanticResourceGroupDtoList(resourceId: String, response: SearchResponseDto):
            List<VersifiedSearchResultsResourceGroupDto> {
        // A null or empty result list yields no groups, so the view shows nothing for that
        // resource.
        val results = response.results ?: return emptyList()
        if (results.isEmpty()) return emptyList()
        val resultDtos = dtoFactory.getVersifiedResultDtoList(results)
        val nextResults = response.nextResults
        // The group's image is the cover of the searched resource, built from its id alone.
        val imageUrl = ResourceUrlUtility.getCoverImageUrl(resourceId)
        val image = ImageDto(listOf(ImageFormatDto(imageUrl)))
        // The resource version comes from the first result, because no metadata is read in
        // semantic mode.
        val resourceVersion = results.firstOrNull()?.resourceVersion
        val resourceInfo = ResourceInfoDto(resourceId, resourceVersion, bibleSearchKindSettings.getLabel(), null, image, null, null, null, null)

        // The hit counts and expanded flag are left null, since the semantic response provides no
        // per-resource totals.
        return mutableListOf(VersifiedSearchResultsResourceGroupDto(
            resourceInfo, null, null, null, resultDtos, nextResults))
    }

    /**
     * The search mode is read from settings on each call, so a mode change takes effect on the
     * next call even within one instance.
     */
    private suspend fun isSemantic(): Boolean {
        return (bibleSearchKindSettings.getSearchMode() == SearchMode.SEMANTIC)
    }

    //endregion

    companion object
}
