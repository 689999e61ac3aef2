/*
 * Runs a search inside one open resource and shows the hits as a filtered reading view. onStart
 * records the query, semantic flag, reference range and context kind, then start builds an
 * InlineSearch and runs it on a background coroutine. That coroutine reuses a cached result from
 * InlineSearchRepository when it still matches the current state. The hits become panel navigation
 * arguments and are handed to the view, together with a notification chosen from license, account
 * and AI-credit state. Changing the context kind or reference range restarts the search without
 * the cache, while closing or failing wipes all state through clearState.
 */
package com.solvolio.commonlogos.search.inline

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.HeaderFooterOptions
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.ResourceLocationRequirement
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.resourcedisplay.InlineSearchArguments
import com.solvolio.commonlogos.resourcedisplay.NavigateResourcePanelArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.model.searcher.getDisplayName
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFactory
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.ContextKind
import com.solvolio.data.search.InlineSearchRepository
import com.solvolio.data.search.models.InlineSearchCache
import com.solvolio.data.search.models.InlineSearchHit
import com.solvolio.digitallibrary.ContextualizedRange
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LogosResource
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceFilterData
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.visualmarkup.inlinesearch.InlineSearchMatchItem
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Presenter for orchestrating the inline search flow.
 */
class InlineSearchPresenter @AssistedInject constructor(
    @Assisted private val view: IInlineSearchView,
    @Assisted private val panelHistoryManager: ReadingPanelBackHistoryManager,
    @Assisted private val worksheetSectionId: String,
    private val accountsRepository: AccountsRepository,
    private val aiCreditsRepository: IAiCreditsRepository,
    private val librarySearchApiClient: LibrarySearchApiClient,
    private val licenseManager: ILicenseManager,
    private val referenceRangeFactory: ReferenceRangeFactory,
    private val inlineSearchRepo: InlineSearchRepository,
    private val libraryCatalog: ILibraryCatalog,
) {
    /**
     * Context kind used by the precise (non-semantic) search; when it is null, start loads the
     * resource's kinds again before searching.
     */
    private var contextKind: ContextKind? = null
    /**
     * Kinds the resource offers, loaded by start and kept until clearState; they are stored in the
     * cache and compared by isValid.
     */
    var contextKinds: List<ContextKind>? = null
        private set
    private var inlineSearch: InlineSearch? = null
    /**
     * Set by start and cleared by clearState; the background job checks it after searching and
     * drops its result through cancelSearch if it has become false.
     */
    var isInInlineSearchMode = false
        private set
    /**
     * start turns this to false when a semantic search reports a reason to switch to precise
     * search.
     */
    private var isSemantic = false
    /**
     * cancelSearch restores this as the view's subtitle, using an empty string when it is null.
     */
    var positionBasedSubtitle: String? = null
    var query: String? = null
        private set
    var referenceRange: ReferenceRange? = null
        private set
    private var resourceId: String? = null

    /**
     * One scope is shared by every search job; once cancelled, a MainScope cannot launch running
     * work again.
     */
    private val scope: CoroutineScope = MainScope()

    /** Repository key for this presenter's cache. */
    private val repoKey = worksheetSectionId

    /**
     * Cancels every pending search permanently, so after this call, later start calls launch
     * nothing that runs.
     */
    fun cancelJobs() {
        scope.cancel()
    }

    /**
     * Get inline search args for the current state.
     */
    fun getInlineSearchArgs(): InlineSearchArguments? = query?.let { query ->
        InlineSearchArguments(
            query = query,
            isSemantic = isSemantic,
            referenceRangeTitle = referenceRange?.displayableTitle,
            referenceRanges = referenceRange?.referenceStringList?.toSet(),
            contextKind = contextKind,
        )
    }

    /**
     * Check if the current search can be saved as a passage list.
     */
    fun getCanSaveAsPassageList(): Boolean = !isSemantic && (inlineSearch?.totalHits ?: 0) > 0

    /**
     * Close the inline search mode.
     */
    fun onCloseInlineSearch(request: NavigateResourcePanelArguments?) {
        // Once state has been cleared, repeated close calls do nothing.
        if (!isInInlineSearchMode) return
        view.onShowPanelWorkIndicator(false, false)
        clearState()
        // With no request given, the view is sent back to its current position as a plain
        // navigation that drops the search filter.
        view.closeInlineSearch(
            request ?: getNavArgsToCloseInlineSearch(view.getCurrentPosition(), view.getHeaderFooterOptions()),
        )
    }

    /**
     * Close the notification.
     */
    fun onCloseNotification() = view.hideInlineSearchNotification()

    /**
     * Start a search with a new context kind.
     */
    fun onContextKindChanged(kind: ContextKind) {
        // Picking the kind already in use does not start a new search.
        if (contextKind == kind) return
        contextKind = kind
        // start runs with useCache false, so the new kind always gets a fresh search rather than
        // stored hits.
        start()
    }

    /**
     * Start a search with a new reference range.
     */
    fun onReferenceRangeChanged(referenceList: List<String>, title: String?) {
        val value = referenceRangeFactory.getReferenceRange(referenceList, title)
        // A range with the same title as the current one is ignored even if its references differ,
        // for example a custom list renamed to an existing title.
        if (referenceRange == value || referenceRange?.title == value.title) return
        referenceRange = value
        start()
    }

    /**
     * Start the inline search mode based on the given [args].
     */
    fun onStart(resourceId: String?, args: InlineSearchArguments) {
        this.resourceId = resourceId
        query = args.query
        isSemantic = args.isSemantic
        // With a title, the factory builds the range from the listed references, or from an empty
        // list when none are given; a null from the factory or a missing title falls back to the
        // default range.
        referenceRange = args.referenceRangeTitle?.let {
            val referenceList = args.referenceRanges?.toList() ?: emptyList()
            referenceRangeFactory.getReferenceRange(referenceList, args.referenceRangeTitle)
                ?: referenceRangeFactory.defaultRange
        } ?: referenceRangeFactory.defaultRange

        // A null kind here makes start choose one from the kinds the resource offers.
        contextKind = args.contextKind
        // This is the only caller that allows the cache, so reopening the same search for this
        // worksheet section can reuse its stored hits.
        start(true)
    }

    /**
     * switchToPreciseReason is passed only by the recursive call made after a semantic search
     * falls back, and it ends up in the notification data.
     */
    private fun start(
        useCache: Boolean = false,
        switchToPreciseReason: InlineSearchSwitchToPreciseReason? = null,
    ) {
        val query = this.query ?: return
        val resourceId = this.resourceId ?: return
        // With no query, no resource id, or a resource that does not open as a LogosResource,
        // start returns silently without showing the work indicator.
        val resource = CommonLogosServices.getOpenResourceHelper().openResource(resourceId) as? LogosResource ?: return

        val inlineSearch = InlineSearch(
            querySettings = QuerySettings(query),
            resource = resource,
            referenceRange = referenceRange ?: referenceRangeFactory.defaultRange,
            librarySearchApiClient = librarySearchApiClient,
        )
        // The field is replaced before the job finishes, so getCanSaveAsPassageList reads the
        // newest search even while it is still running.
        this.inlineSearch = inlineSearch
        isInInlineSearchMode = true
        view.onShowPanelWorkIndicator(true, false)

        scope.launch(Dispatchers.IO) {
            val cachedSearch = if (useCache) {
                // The cache is looked up under the worksheet section key and is used only when
                // isValid matches it against the current query, resource and filters.
                inlineSearchRepo.getCache(repoKey)?.takeIf { isValid(it) }
            } else {
                null
            }

            // Kinds are resolved when a precise search has none loaded yet, or whenever no kind is
            // selected.
            if ((!isSemantic && contextKinds == null) || contextKind == null) {
                if (cachedSearch != null) {
                    // contextKindFrom drops names it does not recognise.
                    contextKinds = cachedSearch.contextKinds?.mapNotNull { contextKindFrom(it) }
                    contextKind = contextKindFrom(cachedSearch.contextKind)
                } else {
                    val kinds = inlineSearch.getContextKinds()
                    // A resource with no searchable context kinds can't be searched, so
                    // cancelSearch() shows the error and leaves inline search mode.
                    if (kinds.isEmpty()) {
                        withContext(Dispatchers.Main) { cancelSearch() }
                        return@launch
                    }
                    contextKinds = kinds
                    val context = contextKind
                    // The previous kind is kept only if the resource offers it. For example, a
                    // previous verse with offered [paragraph, sentence] becomes paragraph.
                    contextKind = if (context != null && kinds.contains(context)) context else kinds.first()
                }
            }

            var preciseReason: InlineSearchSwitchToPreciseReason? = null
            if (!isSemantic) {
                // A matching cache skips the search and reuses its stored hits.
                if (cachedSearch == null) contextKind?.let { inlineSearch.search(it) }
            } else if (isSemanticSearchAllowed() && cachedSearch == null) {
                inlineSearch.semanticSearch()
                preciseReason = inlineSearch.switchToPreciseReason
                // A fallback reason turns this presenter into precise mode, and the semantic
                // result is abandoned, because start runs again below.
                if (preciseReason != null) {
                    isSemantic = false
                } else if (!licenseManager.isAiAssistedBibleSearchUnlocked()) {
                    aiCreditsRepository.updateAiUsage(true)
                }
            }

            if (preciseReason != null) {
                // The restart runs on the main thread as a precise search without the cache,
                // keeping the reason so that the final notification can explain the switch.
                withContext(Dispatchers.Main) { start(switchToPreciseReason = preciseReason) }
                return@launch
            }

            // If onCloseInlineSearch ran while the search was in progress, state is already
            // cleared, so the results are not shown.
            if (!isInInlineSearchMode) {
                withContext(Dispatchers.Main) { cancelSearch() }
                return@launch
            }

            // Semantic entries store no range or kind fields, which matches isValid comparing only
            // query, resource and flag for them.
            val cache = InlineSearchCache(
                query = query,
                resourceId = resourceId,
                isSemantic = isSemantic,
                hits = cachedSearch?.hits ?: inlineSearch.hits,
                referenceRangeTitle = if (isSemantic) null else referenceRange?.title,
                referenceRanges = if (isSemantic) null else referenceRange?.referenceStringList?.toSet(),
                contextKind = if (isSemantic) null else contextKind?.name,
                contextKinds = if (isSemantic) null else contextKinds?.map { it.name },
            )
            inlineSearchRepo.setCache(repoKey, cache)
            val hits = cachedSearch?.hits ?: inlineSearch.hits
            val args = getNavArgsToDisplayInlineSearch(
                resource = resource,
                hits = hits,
                currentPosition = view.getCurrentPosition(),
                headerFooterOptions = view.getHeaderFooterOptions(),
            )
            // The count shown is the number of hits whose context offset mapped to a text range,
            // not the raw hit count.
            val hitCount = args?.resourceFilterData?.contextRanges?.size ?: 0
            val data = getNotificationData(switchToPreciseReason)
            withContext(Dispatchers.Main) {
                view.onShowPanelWorkIndicator(false, false)
                view.showInlineSearch(
                    totalHits = hitCount.toString(),
                    contextKindId = if (isSemantic) null else contextKind?.getDisplayName(),
                    referenceRangeTitle = if (isSemantic) null else referenceRange?.displayableTitle,
                    notificationData = data,
                    navArgs = args,
                )
            }
        }
    }

    /**
     * This is the failure path on the main thread: it hides the indicator, shows the error toast,
     * restores the subtitle and leaves inline search mode.
     */
    private fun cancelSearch() {
        view.onShowPanelWorkIndicator(false, false)
        view.showInlineSearchErrorToast()
        view.setSubtitle(positionBasedSubtitle.orEmpty())
        clearState()
    }

    /**
     * isSemantic is not reset here; onStart sets it again before the next search.
     */
    private fun clearState() {
        contextKind = null
        contextKinds = null
        inlineSearch = null
        isInInlineSearchMode = false
        positionBasedSubtitle = null
        query = null
        referenceRange = null
        resourceId = null
    }

    /**
     * Turns stored kind names back into ContextKind; any other string, or null, gives null.
     */
    private fun contextKindFrom(value: String?) =
        when (value) {
            "paragraph" -> ContextKind.paragraph
            "sentence" -> ContextKind.sentence
            "verse" -> ContextKind.verse
            "article" -> ContextKind.article
            else -> null
        }

    /**
     * Each hit's context offset becomes a filter range, and its match offset becomes a highlight
     * item only when that context range exists. The method returns null when the resource has no
     * id.
     */
    private fun getNavArgsToDisplayInlineSearch(
        resource: LogosResource,
        hits: List<InlineSearchHit>,
        currentPosition: ResourcePosition?,
        headerFooterOptions: HeaderFooterOptions?,
    ): NavigateResourcePanelArguments? {
        val resourceId = resource.resourceId ?: return null
        val contextualizedRanges = mutableListOf<ContextualizedRange>()
        val inlineSearchMatchItems = mutableListOf<InlineSearchMatchItem>()
        // The text ranges are built while holding the lock for this resource id, and use releases
        // it even if a conversion throws.
        SinaiLock.lock(resourceId).use {
            hits.forEach { hit ->
                val contextTextRange = resource.createTextRangeFromIndexedOffset(
                    hit.contextOffset,
                    hit.contextLength,
                    WorkState.NONE,
                )
                if (contextTextRange != null) {
                    contextualizedRanges.add(
                        ContextualizedRange(
                            textRange = contextTextRange,
                            header = hit.header,
                            subHeader = hit.subheader,
                            richTextLinks = "",
                            isRightToLeft = resource.isRightToLeft,
                        ),
                    )

                    val matchTextRange = resource.createTextRangeFromIndexedOffset(
                        hit.offset,
                        hit.length,
                        WorkState.NONE,
                    )
                    if (matchTextRange != null) {
                        inlineSearchMatchItems.add(
                            InlineSearchMatchItem(
                                textRange = matchTextRange,
                                termId = hit.termId,
                            ),
                        )
                    }
                }
            }
        }

        // The first range, in hit order, at or after the reader's position. For example, position
        // 500 with ranges at 100, 600 and 900 picks 600.
        val closestInlineSearch = currentPosition?.let { position ->
            contextualizedRanges.firstOrNull { range -> range.textRange.indexedOffset >= position.indexedOffset }
        }

        val inlineSearchArgs = getInlineSearchArgs()
        val inlineSearchRequest = ResourcePanelNavigationRequest().apply {
            this.resource = resource
            // Without a range past the position, the view opens at the first hit, or stays at the
            // current position when no hit mapped.
            this.position = closestInlineSearch?.textRange?.start
                ?: contextualizedRanges.firstOrNull()?.textRange?.start
                ?: currentPosition
            isFilterApplied = true
            this.inlineSearchArgs = inlineSearchArgs
            resourceFilterData = ResourceFilterData(
                contextRanges = contextualizedRanges,
                showTitle = true,
            )
        }
        // Showing results does not link panes, whereas closing uses LINK_ON_NAVIGATED.
        val navPanelArgs = ReadingPanelNavigationArguments(
            NavigationSource.OTHER,
            PaneLinkOptions.DO_NOT_LINK,
            HistoryOptions.INCLUDE,
        )
        return ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
            navPanelArgs,
            inlineSearchRequest,
            ResourceLocationRequirement.OPTIONAL,
            null,
            headerFooterOptions,
        )
    }

    /**
     * This request carries only a position, with no filter or inline search args, so the panel
     * returns to the unfiltered text.
     */
    private fun getNavArgsToCloseInlineSearch(
        currentPosition: ResourcePosition?,
        headerFooterOptions: HeaderFooterOptions?,
    ): NavigateResourcePanelArguments {
        val navPanelArgs = ReadingPanelNavigationArguments(
            NavigationSource.OTHER,
            PaneLinkOptions.LINK_ON_NAVIGATED,
            HistoryOptions.INCLUDE,
        )
        val navRequest = ResourcePanelNavigationRequest().apply {
            this.position = currentPosition
        }
        return ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
            navPanelArgs,
            navRequest,
            ResourceLocationRequirement.OPTIONAL,
            null,
            headerFooterOptions,
        )
    }

    /**
     * Checks run in priority order: fallback reason, outdated download, nothing for precise
     * search, AI result when unlocked, then subscribe or try-for-free prompts depending on sign-in
     * and free uses.
     */
    private suspend fun getNotificationData(
        switchToPreciseReason: InlineSearchSwitchToPreciseReason?,
    ): InlineSearchNotificationData? {
        if (switchToPreciseReason != null) return SwitchToPreciseNotificationData(switchToPreciseReason)

        val info = libraryCatalog.getResource(
            resourceId,
            ResourceFieldSet(ResourceField.DOWNLOAD_STATE),
        )
        // An outdated download outranks every AI-related notice, for semantic and precise searches
        // alike.
        if (resourceId != null && info?.downloadState == DownloadState.NEW_VERSION_AVAILABLE) {
            return OutdatedResourceNotificationData(resourceId!!)
        }

        if (!isSemantic) return null

        if (licenseManager.isAiAssistedBibleSearchUnlocked()) {
            return if (query == null || resourceId == null) {
                null
            } else {
                AiResultNotificationData(query!!, resourceId!!)
            }
        }

        // A signed-out user is prompted to subscribe before credits are considered.
        if (!accountsRepository.isAuthenticated) return SubscribeNotificationData(isAuthenticated = false)

        val freeUsesRemaining = aiCreditsRepository.freeUsesRemaining.value

        // When the free-use count is not yet known, a try-for-free prompt is shown without a
        // count.
        if (freeUsesRemaining == null) {
            return TryForFreeNotificationData(freeUsesRemaining = null)
        }

        if (freeUsesRemaining.aiAssistedBibleSearch == null || freeUsesRemaining.aiAssistedBibleSearch == 0) {
            return SubscribeNotificationData(isAuthenticated = true)
        }

        // For example, 3 free uses remaining gives TryForFreeNotificationData(3).
        return TryForFreeNotificationData(freeUsesRemaining.aiAssistedBibleSearch)
    }

    /**
     * A license always allows semantic search and signing out always blocks it. Otherwise usage is
     * refreshed, and search is allowed when credits are unknown and denied when the count is null
     * or 0.
     */
    private suspend fun isSemanticSearchAllowed(): Boolean {
        if (licenseManager.isAiAssistedBibleSearchUnlocked()) return true
        if (!accountsRepository.isAuthenticated) return false

        aiCreditsRepository.updateAiUsage(true)

        val freeUsesRemaining = aiCreditsRepository.freeUsesRemaining.value ?: return true
        return freeUsesRemaining.aiAssistedBibleSearch != null && freeUsesRemaining.aiAssistedBibleSearch != 0
    }

    /**
     * A cache entry is valid only if query, resource and semantic flag match; precise entries must
     * also match range title, references, selected kind and offered kinds.
     */
    private fun isValid(cache: InlineSearchCache) =
        cache.isSemantic == isSemantic && cache.query == query && cache.resourceId == resourceId &&
            if (isSemantic) {
                true
            } else {
                cache.referenceRangeTitle == referenceRange?.title &&
                    cache.referenceRanges == referenceRange?.referenceStringList?.toSet() &&
                    contextKindFrom(cache.contextKind) == contextKind &&
                    cache.contextKinds?.mapNotNull { contextKindFrom(it) } == contextKinds
            }

    /**
     * Dagger builds the presenter through this factory, with the caller supplying the view,
     * history manager and section id, and the remaining services injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            view: IInlineSearchView,
            panelHistoryManager: ReadingPanelBackHistoryManager,
            worksheetSectionId: String,
        ): InlineSearchPresenter
    }
}
