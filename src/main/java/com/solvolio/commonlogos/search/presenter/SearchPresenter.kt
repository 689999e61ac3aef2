/*
 * Runs the search panel by coordinating an ISearchView, a SearchToolModel and a SearchInterop
 * bridge that is bound to a WebView. onViewLoading starts the model and interop, and nearly every
 * action then waits until view, model and interop all report ready. loadIfReady, run at each
 * readiness event and after an external request, picks the cookbook, suggestions or results. User
 * typing is debounced into cancellable auto-complete jobs, and most other actions end in
 * updateViews, which chooses the visible state and refreshes the toolbar. Connectivity and
 * workspace updates re-run updateViews without restarting results, and cancel() must be called to
 * release the listener, the subscription and the coroutine scope.
 */
package com.solvolio.commonlogos.search.presenter

import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.solvolio.account.authportal.AuthPortal
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.reading.actionbar.input.DebouncedInputHandler
import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.SearchInterop
import com.solvolio.commonlogos.search.model.SearchToolModel
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.BooksSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.commonlogos.search.model.settings.SearchSyntaxConverter
import com.solvolio.commonlogos.search.searchkind.SearchKindSelectionData
import com.solvolio.commonlogos.search.searchmode.FreeUseSubtitleOption
import com.solvolio.commonlogos.search.suggestions.AutoCompleteSuggestionData
import com.solvolio.commonlogos.search.suggestions.HistorySuggestionData
import com.solvolio.commonlogos.search.suggestions.ISuggestionData
import com.solvolio.commonlogos.search.suggestions.ISuggestionViewData
import com.solvolio.commonlogos.search.suggestions.SemanticSuggestionData
import com.solvolio.commonlogos.search.suggestions.SuggestionHeaderViewData
import com.solvolio.commonlogos.search.suggestions.SuggestionViewData
import com.solvolio.commonlogos.search.view.ISearchView
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.android.network.NetworkConnectivityMonitor
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.FreeUsesRemaining
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SubscriptionFeature
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.utility.navigation.AiAssistantAppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.Workspace
import com.solvolio.workspace.model.WorkspaceManager
import com.squareup.moshi.Moshi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only view and context are supplied per instance, through Factory; the other dependencies are
 * injected, and most of them are handed straight to SearchInterop.
 */
class SearchPresenter @AssistedInject constructor(
    @Assisted val view: ISearchView,
    @Assisted val context: Context,
    private val accountsRepository: AccountsRepository,
    aiAssistantAppCommandFactory: AiAssistantAppCommand.Factory,
    private val aiCreditsRepository: IAiCreditsRepository,
    authenticationAuthority: AuthenticationAuthority,
    commonInteropFactory: CommonInterop.Factory,
    libraryCatalog: ILibraryCatalog,
    librarySearchApiClient: LibrarySearchApiClient,
    private val licenseManager: ILicenseManager,
    logosStoreRepository: LogosStoreRepository,
    mobileReaderApi: MobileReaderApi,
    moshi: Moshi,
    internal val model: SearchToolModel,
    private val networkMonitor: INetworkConnectivityMonitor,
    richTextSerializer: ResourceRichTextSerializer,
    authPortal: AuthPortal,
    searchAppCommandFactory: ISearchAppCommandFactory,
    searchKindSettingsFactory: ISearchKindSettingsFactory,
    settingsModel: SettingsModel,
    workspaceManager: IWorkspaceManager,
) : ISearchPresenter {

    /**
     * Coroutines launched here run on the main dispatcher, so UI and model calls inside them stay
     * on the UI thread; cancel() cancels this scope.
     */
    private val scope = MainScope()
    /**
     * Receives this presenter as its first argument, which matches the ISearchPresenter callbacks
     * below such as onInteropReady and onInitialSearchComplete.
     */
    internal val interop = SearchInterop(
        this,
        accountsRepository,
        aiAssistantAppCommandFactory,
        aiCreditsRepository,
        authenticationAuthority,
        commonInteropFactory,
        context,
        libraryCatalog,
        librarySearchApiClient,
        licenseManager,
        logosStoreRepository,
        mobileReaderApi,
        moshi,
        richTextSerializer,
        authPortal,
        searchAppCommandFactory,
        searchKindSettingsFactory,
        settingsModel
    )
    /**
     * The callback relaunches on the main scope before touching the view, and the offline warning
     * is re-evaluated on every callback.
     */
    private val networkMonitorListener =
        NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener { isConnected, wasConnected, _, _ ->
            scope.launch {
                // For example, going from offline to online (isConnected true, wasConnected false)
                // rebuilds the toolbar and state, but keepCurrentResults stops an existing search
                // from being restarted.
                if (isConnected != wasConnected) {
                    updateViews(keepCurrentResults = true)
                }
                showOrHideOfflineWarning()
            }
        }
    private val queryInputHandler = DebouncedInputHandler()
    internal val syntaxConverter = SearchSyntaxConverter(librarySearchApiClient)

    /**
     * Holds the latest auto-complete coroutine, so the next debounced input or cancelDebounce can
     * cancel it before it replaces newer UI.
     */
    internal var autoCompleteJob: Job? = null
    /**
     * Set as soon as an external request arrives and cleared in onInitialSearchComplete; while
     * true, view kind changes that the interop asks for are ignored so they cannot override the
     * request's settings.
     */
    internal var isFeatureRequestPending = false
    /**
     * Set from the request's showCookbook flag and cleared only by showCookbook, so it forces the
     * cookbook on the next loadIfReady or updateViews.
     */
    private var isCookbookRequestPending = false
    private var offlineWarningDismissed = false
    private var viewState = SearchViewState.NONE
    /**
     * Only onUpdated triggers a refresh, keeping current results; the subscription is released in
     * cancel().
     */
    private val workspaceSubscription: Subscription = workspaceManager.observeWorkspace(
        object : WorkspaceManager.WorkspaceObserver {
            override fun onUpdated(workspace: Workspace) {
                scope.launch { updateViews(keepCurrentResults = true) }
            }

            override fun onChanged(workspace: Workspace) {}
        })

    private val isInCookbookState get() = viewState == SearchViewState.COOKBOOK
    val isInSuggestionsState get() = viewState == SearchViewState.SUGGESTIONS
    private val isOnline get() = ConnectivityUtility.isConnected(context)
    /**
     * Gates almost every public action, so calls made before all three parts finish initializing
     * are silently dropped.
     */
    private val isReady get() = view.isReady && model.isReady && interop.isReady

    // Only the results state records whether results were loaded online; other states clear it.
    private fun setViewState(value: SearchViewState) {
        viewState = value
        model.isSearchResultsOnline = if (value == SearchViewState.RESULTS) isOnline else null
    }

    override fun isSearchResultsOnline() = model.isSearchResultsOnline
    var isSuggestionsPending = false
        internal set
    override val panelSettings get() = model.panelSettings
    /**
     * Throws if the model has no query settings yet; the same holds for searchKindSettings below.
     */
    override val querySettings get() = model.querySettings!!
    override val searchKind get() = model.searchKind
    override val searchKindSettings get() = model.searchKindSettings!!
    val hasResults get() = isReady && interop.hasResults()
    override suspend fun isSemantic() = model.isSemantic()
    /**
     * Null until the model is ready, so callers need not check readiness themselves.
     */
    val worksheetSectionId get() = if (model.isReady) model.worksheetSectionId else null

    /**
     * Switches to Main because the caller's thread isn't guaranteed; clearing the flag here lets
     * later interop view kind changes apply again.
     */
    override suspend fun onInitialSearchComplete() {
        withContext(Dispatchers.Main) {
            isFeatureRequestPending = false
            model.saveToHistoryAndWorksheet()
        }
    }

    override fun onInteropReady() {
        scope.launch { loadIfReady() }
    }

    override suspend fun onBooksViewKindChange(
        viewKind: BooksSearchKindSettings.ViewKind,
        viewSort: BooksSearchKindSettings.ViewSort?,
        requestedByInterop: Boolean
    ) {
        // A change the user asked for is always applied; one from the interop is applied only when
        // no request is pending. For example, requestedByInterop true with a pending request means
        // it is skipped.
        if (!requestedByInterop || !isFeatureRequestPending) {
            model.setBooksViewSettings(viewKind, viewSort)
        }
    }

    override suspend fun onVersifiedViewKindChange(
        viewKind: BibleSearchKindSettings.ViewKind,
        requestedByInterop: Boolean
    ) {
        withContext(Dispatchers.Main) {
            if (!requestedByInterop || !isFeatureRequestPending) {
                model.setVersifiedViewSettings(viewKind)
            }
        }
    }

    override suspend fun onInteropRequestChangeSearchMode(searchMode: SearchMode) {
        withContext(Dispatchers.Main) {
            // The view refreshes only when setSearchMode reports that it accepted the mode.
            if (model.setSearchMode(searchMode, true)) {
                updateViews()
            }
        }
    }

    override suspend fun onInteropRequestOpenSubscriptionPage(
        feature: SubscriptionFeature
    ) {
        view.openSubscriptionPage(feature)
    }

    override suspend fun onInteropRequestSearch() {
        withContext(Dispatchers.Main) {
            updateViews()
        }
    }

    override suspend fun onInteropRequestSearch(data: SearchKindSelectionData) {
        withContext(Dispatchers.Main) {
            // Routed through the same path as a kind picked in the selector, so the readiness and
            // change checks apply.
            onKindResultSelected(data)
        }
    }

    override suspend fun onInteropRequestSearch(searchMode: SearchMode?) {
        withContext(Dispatchers.Main) {
            if (model.setSearchMode(searchMode, false)) {
                updateViews()
            }
        }
    }

    override suspend fun onInteropRequestSearch(query: String) {
        withContext(Dispatchers.Main) {
            onQueryEntered(query)
        }
    }

    fun onOfflineWarningDismissed() {
        offlineWarningDismissed = true
    }

    /**
     * Must run on the UI thread. The progress bar shown here is hidden by loadIfReady once view,
     * model and interop are all ready.
     */
    fun onViewLoading(webView: WebView, lifecycleOwner: LifecycleOwner) {
        ThreadUtility.verifyThreadIsUIThread()
        view.showProgressBar(true)
        model.initialize(lifecycleOwner) { onModelInitialized() }
        interop.initialize(webView, lifecycleOwner)
    }

    /**
     * Zoom is requested only if the interop is already ready; otherwise the load has to wait for
     * onInteropReady. The network listener registered here is removed in cancel().
     */
    suspend fun onViewReady() {
        if (interop.isReady) {
            requestContentZoom()
        }
        networkMonitor.addListener(networkMonitorListener)
        loadIfReady()
    }

    internal fun requestContentZoom() {
        interop.requestContentZoom()
    }

    fun onRequestReceived(request: SearchPanelArguments, worksheetSectionId: String) {
        // Set synchronously, before the coroutine starts, so interop view kind changes that arrive
        // while the request is being resolved are already ignored.
        isFeatureRequestPending = true
        scope.launch {
            // The request is resolved on the IO dispatcher, and the model is then updated back on
            // the main scope.
            val resolvedRequest = withContext(Dispatchers.IO) {
                resolveRequest(request, this@SearchPresenter)
            }
            loadIfReadyUponRequest(resolvedRequest, worksheetSectionId)
        }
    }

    fun onQueryBoxSelected() {
        scope.launch {
            if (!isReady) {
                return@launch
            }
            // Opens suggestions only from the initial or cookbook state; tapping the box while
            // results or suggestions are showing changes nothing.
            if (viewState == SearchViewState.NONE || isInCookbookState) {
                showSuggestions()
            }
        }
    }

    fun onQueryChangedByUser(query: String) {
        scope.launch {
            if (!isReady) {
                return@launch
            }

            if (interop.hasPendingResponses) {
                // cancel any last minute searching
                interop.cancel()
            }

            // Non-empty text marks suggestions as pending and goes through the debouncer. Each
            // debounced callback cancels the previous auto-complete job and starts a new one, so
            // fast typing does not leave stale suggestions on screen.
            if (query.isNotEmpty()) {
                view.showProgressBar(true)
                isSuggestionsPending = true

                queryInputHandler.handleUserInput(query) { input, _ ->
                    autoCompleteJob?.cancel() // cancel previous suggestions
                    autoCompleteJob = scope.launch {
                        model.updateAutoCompleteItems(input)
                        isSuggestionsPending = false
                        view.showProgressBar(false)
                        showSuggestions()
                    }
                }
            } else {
                // The debounce state is cleared first so a late auto-complete job for the old text
                // cannot overwrite the history-only suggestions shown for the empty query.
                cancelDebounce()
                model.clearQuery()
                showSuggestions()
            }
        }
    }

    suspend fun onQueryEntered(query: String) {
        if (!isReady) {
            return
        }

        // Entering a query always asks for the results state; updateViews still falls back to the
        // cookbook when the model disallows the search.
        model.setQueryText(query)
        updateViews(SearchViewState.RESULTS)
    }

    fun onKindLabelSelected() {
        if (!isReady) {
            return
        }
        scope.launch {
            // Saves the current kind settings into a dictionary so that any resource provider
            // entry can be read out of it.
            val dictionary = ParametersDictionary().apply {
                searchKindSettings.save(this@apply)
            }
            // Both values stay null when no key contains "ResourceProvider".
            var (resourceId, collectionId) = Pair<String?, String?>(null, null)
            val key = dictionary.keys.filter {
                it.contains("ResourceProvider")
            }.firstOrNull()
            if (key != null) {
                // The provider value is itself a serialized dictionary, and its CollectionName
                // entry is another nested one that carries CollectionId. Both casts require string
                // values.
                val resourceProvider =
                    ParametersDictionary(dictionary[key] as String)
                resourceId = resourceProvider["ResourceId"]
                collectionId =
                    ParametersDictionary(resourceProvider["CollectionName"] as String)["CollectionId"]
            }

            val data = SearchKindSelectionData(
                searchKindSettings.searchKind,
                searchKindSettings.resourceListType,
                resourceId,
                collectionId,
            )
            val semantic = model.isLastBibleSearchModeSemantic()
            view.showKindSelector(data, semantic)
        }
    }

    suspend fun onKindResultSelected(data: SearchKindSelectionData) {
        if (!isReady) {
            return
        }

        if (!model.setSearchKind(data)) {
            return
        }

        updateViews()
    }

    /**
     * Nothing is shown when the model has no selected mode. AI usage is refreshed first so the
     * subtitle reflects current free uses, and a subtitle is offered only for Bible or Books
     * searches whose AI feature is not unlocked.
     */
    suspend fun onSearchModeLabelSelected() {
        model.getSelectedSearchMode()?.let {
            val freeUsesRemaining = aiCreditsRepository.updateAiUsage(true).freeUsesRemaining
            if (model.searchKind == SearchKind.BIBLE) {
                val item = if (!licenseManager.isAiAssistedBibleSearchUnlocked()) {
                    getFreeUseSubtitleOption(freeUsesRemaining,
                        { it.aiAssistedBibleSearch }, FreeUseSubtitleOption.TRY_FOR_FREE)
                } else null
                view.showSearchModeSelector(it, item)
            } else if (model.searchKind == SearchKind.BOOKS) {
                val item = if (!licenseManager.isAiAssistedArticleSearchUnlocked()) {
                    getFreeUseSubtitleOption(freeUsesRemaining,
                        { it.aiAssistedArticleSearch }, FreeUseSubtitleOption.USE_FOR_FREE)
                } else {
                    null
                }
                view.showSearchModeSelector(it, item)
            } else {
                view.showSearchModeSelector(it, null)
            }
        }
    }

    /**
     * The checks run in order: signed-out users get SUBSCRIBE, missing usage data gives the
     * default, a missing count for this feature gives no subtitle, and zero gives SUBSCRIBE. For
     * example, a signed-in user with 3 Bible uses left gets TRY_FOR_FREE, and with 0 left gets
     * SUBSCRIBE.
     */
    private fun getFreeUseSubtitleOption(
        freeUsesRemaining: FreeUsesRemaining?,
        freeUsageProperty: (FreeUsesRemaining) -> Int?,
        defaultOption: FreeUseSubtitleOption
    ): FreeUseSubtitleOption? {
        return when {
            !accountsRepository.isAuthenticated -> FreeUseSubtitleOption.SUBSCRIBE
            freeUsesRemaining == null -> defaultOption
            freeUsageProperty(freeUsesRemaining) == null -> null
            freeUsageProperty(freeUsesRemaining) == 0 -> FreeUseSubtitleOption.SUBSCRIBE
            else -> defaultOption
        }
    }

    suspend fun onSearchModeResultSelected(searchMode: SearchMode?) {
        if (!isReady) {
            return
        }

        if (!model.setSearchMode(searchMode, true)) {
            return
        }

        // In the suggestions state the auto-complete items are reloaded for the new mode before
        // updateViews rebuilds the list.
        if (isInSuggestionsState) {
            model.updateAutoCompleteItems()
        }

        updateViews()
    }

    fun onReferenceRangeLabelSelected() {
        if (!isReady) {
            return
        }
        // The thread check comes after the readiness check; no selector opens when the model has
        // no selected range.
        ThreadUtility.verifyThreadIsUIThread()

        model.selectedReferenceRange?.let {
            view.showReferenceRangeSelector(it)
        }
    }

    suspend fun onReferenceRangeResultSelected(
        references: List<String>,
        title: String?
    ) {
        if (!isReady) {
            return
        }

        if (!model.setReferenceRange(references, title)) {
            return
        }

        updateViews()
    }

    suspend fun onClearHistory() {
        if (!isReady) {
            return
        }

        // History is cleared on the IO dispatcher, and the list is then rebuilt on the caller's
        // context.
        withContext(Dispatchers.IO) { model.clearHistory() }
        showSuggestions()
    }

    suspend fun onSuggestionSelected(suggestion: SuggestionViewData) {
        if (!isReady) {
            return
        }

        // An auto-complete item writes its text into the query box. It then either continues with
        // suggestions that exclude history, or searches if the item is valid; otherwise nothing
        // further happens. A history item restores the saved panel settings. A semantic item only
        // sets the query, and the box is updated later by updateToolbar.
        when (val data = suggestion.suggestionData) {
            is AutoCompleteSuggestionData -> {
                view.showQuery(data.newQuery)
                model.setQueryWithoutSavingHistory(data.newQuery)
                if (data.showsNextSuggestions) {
                    showSuggestions(includeHistory = false)
                } else if (data.isValid) {
                    updateViews(SearchViewState.RESULTS)
                }
            }
            is HistorySuggestionData -> {
                model.setToSavedSearch(data.panelSettings)
                updateViews(SearchViewState.RESULTS)
            }
            is SemanticSuggestionData -> {
                model.setQueryWithoutSavingHistory(data.newQuery)
                updateViews(SearchViewState.RESULTS)
            }
        }
    }

    suspend fun onCookbookSelected() {
        // Only the view's readiness is checked here; updateViews still returns early unless the
        // model and interop are ready as well.
        if (view.isReady && !isInCookbookState) {
            updateViews(SearchViewState.COOKBOOK)
        }
    }

    fun cancel() {
        // The listener and subscription are removed before the scope is cancelled, so no new
        // refreshes are launched. After this, launches on the scope do not run, so the presenter
        // cannot be reused.
        networkMonitor.removeListener(networkMonitorListener)
        workspaceSubscription.unsubscribe()
        interop.cancel()
        scope.cancel()
        autoCompleteJob?.cancel()
        autoCompleteJob = null
    }

    /**
     * Resets all auto-complete state and hides the progress bar; updateViews calls this first so a
     * pending suggestion job cannot replace the state it is about to show.
     */
    private fun cancelDebounce() {
        view.showProgressBar(false)
        queryInputHandler.cancel()
        autoCompleteJob?.cancel()
        autoCompleteJob = null
        isSuggestionsPending = false
    }

    /**
     * Called from onInteropReady, onViewReady and each request; it does nothing until all parts
     * are ready, so whichever of these comes last does the load.
     */
    private suspend fun loadIfReady() {
        if (!isReady) {
            return
        }

        view.showProgressBar(false)

        // Priority is a pending cookbook request, then suggestions for an empty query, then
        // results. The results branch returns before the save below, which onInitialSearchComplete
        // performs.
        when {
            isCookbookRequestPending -> updateViews(SearchViewState.COOKBOOK)
            model.query.isNullOrEmpty() -> showSuggestions()
            else -> {
                updateViews(SearchViewState.RESULTS)
                return
            }
        }

        model.saveToHistoryAndWorksheet()
    }

    private suspend fun loadIfReadyUponRequest(
        settings: SearchPanelArguments,
        worksheetSectionId: String
    ) {
        // The model is set first so loadIfReady sees the request's query; a null showCookbook
        // counts as false.
        model.setToRequest(settings, worksheetSectionId)
        isCookbookRequestPending = settings.showCookbook == true

        loadIfReady()
    }

    private suspend fun onModelInitialized() {
        // If suggestions were shown before the model finished initializing, they are rebuilt from
        // the now-loaded data.
        if (isInSuggestionsState) {
            showSuggestions()
        }
    }

    private suspend fun showCookbook() {
        isCookbookRequestPending = false
        setViewState(SearchViewState.COOKBOOK)
        // Cancels in-flight interop work and clears results before the cookbook is shown. When
        // offline, a non-semantic cookbook is shown without asking the model.
        interop.cancel()
        interop.requestClearResults()
        val searchKind = model.searchKind
        if (!isOnline) {
            interop.requestShowCookbook(searchKind, false)
            view.showCookbook()
            return
        }
        val semantic = model.isSemantic()

        interop.requestShowCookbook(searchKind, semantic)
        view.showCookbook()
    }

    // Warns while results came from an offline search or the device is offline, until dismissed.
    internal fun showOrHideOfflineWarning() {
        // Dismissal is never reset here, so the warning stays hidden afterwards. For example,
        // results recorded as online while the device is now offline still show it.
        val showWarning = !offlineWarningDismissed &&
            (model.isSearchResultsOnline == false || !isOnline)
        view.showOfflineWarning(showWarning)
    }

    /**
     * Builds the list from auto-complete items and then history. With an empty query, a "recent"
     * or "no recents" header precedes the history. With a query, no header is added and the first
     * history item moves to the top, so auto-complete [A, B] and history [H1, H2] give [H1, A, B,
     * H2]. With includeHistory false, only auto-complete items appear.
     */
    internal suspend fun showSuggestions(includeHistory: Boolean = true) {
        if (!isReady) {
            return
        }

        setViewState(SearchViewState.SUGGESTIONS)
        interop.requestClearResults()
        interop.requestClearCookbook()

        val suggestions = mutableListOf<ISuggestionViewData>().apply {
            addAll(model.autoCompleteItems)
            if (includeHistory) {
                val history = model.getHistoryItems()
                if (model.displayableQuery.isEmpty()) {
                    when {
                        history.isEmpty() -> add(
                            SuggestionHeaderViewData(
                                context.getString(R.string.search_no_recents),
                                false
                            )
                        )
                        else -> add(
                            SuggestionHeaderViewData(
                                context.getString(R.string.search_recent),
                                true
                            )
                        )
                    }
                    addAll(history)
                } else if (history.isNotEmpty()) {
                    // The first history item goes above the auto-complete items, the rest below
                    add(0, history[0])
                    if (history.size > 1) {
                        addAll(history.subList(1, history.size))
                    }
                }
            }
        }

        // updateQuery is false so the text the user is typing is not replaced by the model's
        // displayable query.
        updateToolbar(updateQuery = false)
        view.showSuggestions(suggestions)
    }

    private fun showResults() {
        // The state is set first so the online flag is recorded before showOrHideOfflineWarning
        // reads it.
        setViewState(SearchViewState.RESULTS)
        interop.requestStartSearch()
        showOrHideOfflineWarning()
        view.showResults(model.worksheetSectionId)
    }

    private suspend fun updateToolbar(updateQuery: Boolean = true) {
        if (!isReady) {
            return
        }

        // The icon needs a semantic search and either results loaded online, or no results state
        // while the device is online. For example, results loaded offline (false) keep it hidden
        // even after reconnecting.
        val isResultsOnline = model.isSearchResultsOnline
        val semantic = model.isSemantic()
        val showToolbarIcon = (isResultsOnline == null && isOnline && semantic) ||
            (isResultsOnline == true && semantic)

        val searchModeLabel = model.getSearchModeLabel()
        if (updateQuery) {
            view.showQuery(model.displayableQuery)
        }
        view.showToolbarIcon(showToolbarIcon)
        view.showKind(model.getSearchKindLabel())
        view.showSearchMode(
            show = searchModeLabel != null,
            isOnline = isResultsOnline ?: isOnline,
            searchMode = searchModeLabel
        )

        // Availability is refreshed before the title is read, so the title matches the current
        // kind and mode.
        model.setReferenceRangeAvailability()
        view.showReferenceRange(model.referenceRangeDisplayableTitle)
    }

    /**
     * The requested state wins over the current one, and a pending cookbook request wins over
     * both. An empty query or a non-results state shows suggestions only for SUGGESTIONS and
     * leaves NONE unchanged. A disallowed search falls back to the cookbook even when
     * keepCurrentResults is set, while an allowed one restarts only if keepCurrentResults is
     * false. The toolbar is refreshed in every ready case.
     */
    internal suspend fun updateViews(
        requestedViewState: SearchViewState? = null,
        keepCurrentResults: Boolean = false
    ) {
        if (!isReady) {
            return
        }

        cancelDebounce()

        if (isOnline) {
            // The refreshed usage is not used here; the call only brings the repository up to date
            // while online.
            aiCreditsRepository.updateAiUsage(true)
        }

        val currentState = requestedViewState ?: viewState
        if (isCookbookRequestPending || currentState == SearchViewState.COOKBOOK) {
            showCookbook()
        } else if (model.query.isNullOrEmpty() || currentState != SearchViewState.RESULTS) {
            if (currentState == SearchViewState.SUGGESTIONS) {
                showSuggestions()
            }
        } else {
            val allowed = model.isSearchAllowed()
            if (allowed && !keepCurrentResults) {
                showResults()
            } else if (!allowed) {
                showCookbook()
            }
        }

        updateToolbar()
    }

    /**
     * NONE is the state before anything has been shown, and it is one of the two states from which
     * tapping the query box opens suggestions.
     */
    enum class SearchViewState {
        NONE,
        COOKBOOK,
        SUGGESTIONS,
        RESULTS
    }

    /**
     * Dagger builds the presenter with these per-instance arguments and injects the remaining
     * constructor parameters.
     */
    @AssistedFactory
    interface Factory {
        fun create(view: ISearchView, context: Context): SearchPresenter
    }
}
