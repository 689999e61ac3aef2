/*
 * Holds the state of one search panel: the query settings, the search-kind settings (All, Bible or
 * Books), the selected reference range and the autocomplete suggestions. Public mutators change
 * that state and then usually call updateWorksheetSettings, which serializes the panel arguments
 * through a search app command and stores the resulting string on the worksheet section.
 * saveToHistoryAndWorksheet also records the search in saved searches and, when allowed, in the
 * history repository. setToRequest or setToSavedSearch must run first, because many members
 * dereference querySettings and searchKindSettings with !!, and worksheetSectionId is lateinit.
 */
package com.solvolio.commonlogos.search.model

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.solvolio.utility.flow.observeLatestInLifecycle
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.history.addHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.SearchPanelHistoryItem
import com.solvolio.commonlogos.search.model.settings.AllSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.BooksSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.model.settings.SearchKindSettings
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.commonlogos.search.model.settings.SearchModeChecker
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory
import com.solvolio.commonlogos.search.searchkind.SearchKindSelectionData
import com.solvolio.commonlogos.search.suggestions.ISearchAutoCompleter
import com.solvolio.commonlogos.search.suggestions.ISuggestionViewData
import com.solvolio.commonlogos.search.suggestions.SavedSearches
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.FreeUsesRemaining
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.history.HistoryRepository
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.workspace.IWorkspaceManager

class SearchToolModel(
    private val autoCompleter: ISearchAutoCompleter,
    private val context: Context,
    private val accountsRepository: AccountsRepository,
    private val aiCreditsRepository: IAiCreditsRepository,
    private val historyRepository: HistoryRepository,
    private val licenseManager: ILicenseManager,
    private val referenceRangeFactory: IReferenceRangeFactory,
    private val savedSearches: SavedSearches,
    private val searchAppCommandFactory: ISearchAppCommandFactory,
    private val searchKindSettingsFactory: ISearchKindSettingsFactory,
    private val workspaceManager: IWorkspaceManager,
) {

    /**
     * Assigned only in setToRequest; saveToHistory and updateWorksheetSettings read it, so reading
     * it before setToRequest has run throws the lateinit access exception.
     */
    lateinit var worksheetSectionId: String
        private set
    /**
     * Null until setToRequest or setToSavedSearch assigns it; query and panelSettings throw while
     * it is null.
     */
    var querySettings: QuerySettings? = null
        private set
    /**
     * Null until the private setSearchKind runs; its concrete subtype decides which of
     * allKindSettings, bibleSettings and booksSettings is non-null.
     */
    var searchKindSettings: SearchKindSettings? = null
        private set
    /**
     * Written only by setReferenceRangeAvailability, which recomputes it from kind, mode and
     * connectivity.
     */
    var isReferenceRangeAvailable = false
        private set
    /**
     * Remembers the last range passed to the private setReferenceRange, so it can be restored when
     * setSearchKind switches to another kind or resource list type; the public
     * selectedReferenceRange setter does not update it.
     */
    private var stickyReferenceRange: ReferenceRange? = null
    /**
     * Taken from the request in setToRequest and consumed once by saveToHistory, which then clears
     * it.
     */
    private var pendingPanelNavigationArguments: ReadingPanelNavigationArguments? = null
    var autoCompleteItems: List<ISuggestionViewData> = listOf()
        private set
    private val searchModeChecker = SearchModeChecker(context, licenseManager, accountsRepository)
    /**
     * When non-null, setReferenceRangeAvailability never treats the model as offline, whatever the
     * current connectivity.
     */
    var isSearchResultsOnline: Boolean? = null

    /**
     * Runs the callback from observeLatestInLifecycle on the savedSearches.isLoaded flow, bound to
     * the STARTED lifecycle state.
     */
    fun initialize(lifecycleOwner: LifecycleOwner, callback: suspend () -> Unit) {
        val savedSearchLoadFlow = savedSearches.isLoaded
        savedSearchLoadFlow.observeLatestInLifecycle(lifecycleOwner, Lifecycle.State.STARTED) {
            callback()
        }
    }

    val displayableQuery get() = query.orEmpty()
    /**
     * Guards updateWorksheetSettings, so worksheet writes are skipped until both settings objects
     * exist.
     */
    val isReady get() = querySettings != null && searchKindSettings != null
    /**
     * Null whenever ranges are unavailable, even if a range is still stored in the Bible or Books
     * settings.
     */
    val referenceRangeDisplayableTitle get() = if (isReferenceRangeAvailable) selectedReferenceRange?.displayableTitle else null
    val searchKind: SearchKind get() = searchKindSettings!!.searchKind
    val panelSettings get() = SearchPanelArguments(querySettings!!, searchKindSettings)
    var query: String?
        get() = querySettings!!.query
        private set(value) {
            querySettings!!.query = value
        }
    /**
     * Only Bible and Books settings hold a range; for All settings the getter yields null and the
     * setter has no effect.
     */
    var selectedReferenceRange: ReferenceRange?
        get() = bibleSettings?.referenceRange ?: booksSettings?.referenceRange
        set(value) {
            // A null value returns before either assignment, so this setter can never clear a
            // stored range.
            bibleSettings?.referenceRange = value ?: return
            booksSettings?.referenceRange = value ?: return
        }
    private val allKindSettings get() = searchKindSettings as? AllSearchKindSettings
    private val bibleSettings get() = searchKindSettings as? BibleSearchKindSettings
    private val booksSettings get() = searchKindSettings as? BooksSearchKindSettings
    /**
     * Queries connectivity on every access rather than caching it.
     */
    private val isOnline get() = ConnectivityUtility.isConnected(context)
    /**
     * False when the current settings are not Bible settings, because the safe calls then compare
     * null.
     */
    private val isSingleBibleSelected
        get() = bibleSettings?.resourceListType == ResourceListType.TOP
                || bibleSettings?.resourceListType == ResourceListType.SINGLE
    private val resourceListProvider get() = allKindSettings?.resourceListProvider ?: bibleSettings?.resourceListProvider ?: booksSettings?.resourceListProvider
    /**
     * All settings are replaced by fresh defaults from the factory, so a saved All search does not
     * keep the current All state.
     */
    private val searchKindSettingsToSave get() = if (searchKindSettings is AllSearchKindSettings) searchKindSettingsFactory.newAllSettings() else searchKindSettings!!

    /**
     * After clearing saved searches, writes the cookbook panel arguments instead of the current
     * query to the worksheet.
     */
    suspend fun clearHistory() {
        savedSearches.clear()
        updateWorksheetSettings(true)
    }

    /**
     * Not treated as a submission, so the worksheet is not rewritten unless setQueryCore upgrades
     * the syntax version; the return value is ignored here either way.
     */
    fun clearQuery() {
        setQueryCore("", false)
        autoCompleteItems = listOf()
        resetAllSearchMode()
    }

    /**
     * A null query is matched as an empty string.
     */
    suspend fun getHistoryItems() = savedSearches.getMatches(query.orEmpty())

    suspend fun getSearchKindLabel() = searchKindSettings!!.getLabel()

    /**
     * Books mode is reported only for authenticated accounts; All and any other kind yield null.
     */
    suspend fun getSearchModeLabel() = when (searchKind) {
        SearchKind.BIBLE -> bibleSettings?.getSearchMode()
        SearchKind.BOOKS -> if (accountsRepository.isAuthenticated) booksSettings?.getSearchMode() else null
        else -> null
    }

    /**
     * Returns the mode of whichever subtype the current settings are, or null when none matches.
     */
    suspend fun getSelectedSearchMode() = allKindSettings?.getSearchMode() ?: bibleSettings?.getSearchMode() ?: booksSettings?.getSearchMode()

    /**
     * Uses the current Bible settings when present; otherwise falls back to the saved Bible mode
     * that searchModeChecker returns when licensed, or its default.
     */
    suspend fun isLastBibleSearchModeSemantic(): Boolean {
        return when {
            bibleSettings?.getSearchMode() == SearchMode.SEMANTIC -> true
            bibleSettings != null -> false
            else -> searchModeChecker.getSavedBibleSearchModeIfLicensedOrDefault() == SearchMode.SEMANTIC
        }
    }

    /**
     * Lexical searches and offline searches are always allowed; only online semantic searches are
     * checked against licensing and free uses, with All sharing the article feature of Books.
     */
    suspend fun isSearchAllowed(): Boolean {
        if (!isSemantic() || !isOnline) {
            return true
        }

        return when (searchKind) {
            SearchKind.BIBLE -> isSemanticSearchAllowedForFeature(licenseManager.isAiAssistedBibleSearchUnlocked()) { it.aiAssistedBibleSearch }
            SearchKind.ALL,
            SearchKind.BOOKS -> isSemanticSearchAllowedForFeature(licenseManager.isAiAssistedArticleSearchUnlocked()) { it.aiAssistedArticleSearch }
            else -> true
        }
    }

    /**
     * Licensed users pass, signed-out users fail, otherwise usage is refreshed and checked. If the
     * usage value is still null the search is allowed; a null count for the feature counts as 0,
     * so a count of 2 allows the search and 0 or null blocks it.
     */
    private suspend fun isSemanticSearchAllowedForFeature(isLicensed: Boolean, freeUsageProperty: (FreeUsesRemaining) -> Int?): Boolean {
        if (isLicensed) return true
        if (!accountsRepository.isAuthenticated) return false
        aiCreditsRepository.updateAiUsage(true)
        val freeUsesRemaining = aiCreditsRepository.freeUsesRemaining.value ?: return true
        return (freeUsageProperty.invoke(freeUsesRemaining) ?: 0) > 0
    }

    suspend fun isSemantic() =  getSelectedSearchMode() == SearchMode.SEMANTIC

    /**
     * History is saved first because saveToHistory consumes pendingPanelNavigationArguments.
     */
    suspend fun saveToHistoryAndWorksheet() {
        saveToHistory()
        updateWorksheetSettings()
    }

    /**
     * A new viewKind also resets viewSort to ViewSort.from(kind); an explicit viewSort is applied
     * afterwards, so when both are given the passed sort wins. The worksheet is rewritten only if
     * something changed.
     */
    suspend fun setBooksViewSettings(viewKind: BooksSearchKindSettings.ViewKind?, viewSort: BooksSearchKindSettings.ViewSort?) {
        val settings = booksSettings ?: return
        var updated = false
        viewKind?.let { settings.viewKind = it; settings.viewSort = BooksSearchKindSettings.ViewSort.from(it); updated = true }
        viewSort?.let { settings.viewSort = it; updated = true }
        if (updated) updateWorksheetSettings()
    }

    /**
     * Empty or null input clears the query without a worksheet write; any other query counts as
     * submitted, so setQueryCore returns true and the worksheet is rewritten.
     */
    suspend fun setQueryText(newQuery: String?) {
        if (newQuery.isNullOrEmpty()) {
            clearQuery()
            return
        }
        if (setQueryCore(newQuery, true)) {
            updateWorksheetSettings()
            return
        }
    }

    /**
     * Updates the query and suggestions but never writes the worksheet, even when setQueryCore
     * reports a syntax upgrade.
     */
    suspend fun setQueryWithoutSavingHistory(newQuery: String?) {
        if (newQuery.isNullOrEmpty()) {
            clearQuery()
            return
        }
        setQueryCore(newQuery, false)
        resetAllSearchMode()
        updateAutoCompleteItems(newQuery)
    }

    /**
     * Returns false without writing when the factory yields a range equal to the current one;
     * otherwise updates both the selected and the sticky range.
     */
    suspend fun setReferenceRange(references: List<String>, title: String?): Boolean {
        val referenceRange = referenceRangeFactory.getReferenceRange(references, title)
        if (selectedReferenceRange == referenceRange) return false
        setReferenceRange(referenceRange)
        updateWorksheetSettings()
        return true
    }

    /**
     * Offline means no known results origin and no connectivity; offline searches count as
     * lexical. Example: Books kind with a non-ALL resource list in lexical mode is available only
     * if the resource list provider has Bibles. When unavailable, the default range is set, which
     * also overwrites the sticky range.
     */
    suspend fun setReferenceRangeAvailability(): Boolean {
        val isBibleMode = searchKind == SearchKind.BIBLE
        val isBooksMode = searchKind == SearchKind.BOOKS
        val isAllResources = searchKindSettings!!.resourceListType == ResourceListType.ALL
        val isOffline = isSearchResultsOnline == null && !isOnline
        val isSemantic = if (isOffline) false else isSemantic()
        val isLexical = isOffline || !isSemantic
        isReferenceRangeAvailable = when {
            isBibleMode && isLexical -> true
            isBooksMode && !isAllResources && isLexical -> resourceListProvider?.hasBibles() ?: false
            else -> false
        }
        if (!isReferenceRangeAvailable) setReferenceRange(referenceRangeFactory.defaultRange)
        return isReferenceRangeAvailable
    }

    /**
     * Mutates data by filling a missing mode from the current settings of the same kind, else from
     * the saved Bible mode or the saved Books mode; All and other kinds keep a null mode. Returns
     * false when the factory yields nothing or settings with the same parameters.
     */
    suspend fun setSearchKind(data: SearchKindSelectionData): Boolean {
        if (data.searchMode == null) data.searchMode = when {
            data.searchKind == SearchKind.BIBLE -> bibleSettings?.getSearchMode() ?: searchModeChecker.getSavedBibleSearchModeIfLicensedOrDefault()
            data.searchKind == SearchKind.BOOKS -> booksSettings?.getSearchMode() ?: searchModeChecker.savedBooksSearchModeOrDefault
            else -> null
        }
        val settings = searchKindSettingsFactory.newSettings(data, selectedReferenceRange) ?: return false
        if (searchKindSettings!!.hasSameParams(settings)) return false
        setSearchKind(settings)
        updateWorksheetSettings()
        return true
    }

    /**
     * Semantic Bible mode without a TOP or SINGLE Bible list replaces the settings with new
     * top-Bible settings that keep the current range; a null mode leaves the settings unchanged.
     * Returns whether the effective mode changed, and the worksheet is written only when
     * saveSearchMode is true.
     */
    suspend fun setSearchMode(searchMode: SearchMode?, saveSearchMode: Boolean): Boolean {
        val oldSearchMode = getSelectedSearchMode()
        if (searchKind == SearchKind.BIBLE && searchMode == SearchMode.SEMANTIC && !isSingleBibleSelected) {
            searchKindSettings = searchKindSettingsFactory.newTopBibleSettings(selectedReferenceRange, searchMode)
        }
        else {
            setSearchModeInSettings(searchKindSettings, searchMode)
        }
        val newSearchMode = getSelectedSearchMode()
        if (saveSearchMode) {
            saveSelectedSearchMode()
        }
        setReferenceRangeAvailability()
        if (saveSearchMode) {
            updateWorksheetSettings()
        }
        return oldSearchMode != newSearchMode
    }

    /**
     * Example: with useTopBibleIfBibleNotSelected set and a latest saved Books search, top-Bible
     * defaults are used; if the latest was a Bible search, usePreviousSearchKind picks it or the
     * request's own settings, falling back to defaults when null.
     */
    suspend fun setToRequest(request: SearchPanelArguments, worksheetSectionId: String) {
        this.worksheetSectionId = worksheetSectionId
        pendingPanelNavigationArguments = request.panelNavigationArguments
        querySettings = request.querySettings

        val defaultSearchKindSettings = searchKindSettingsFactory.newTopBibleSettings()
        val latestSavedSearch = savedSearches.getLatestSavedSettings()
        val latestSearchKindSettings = latestSavedSearch?.searchKindSettings
        val useDefaults = request.useTopBibleIfBibleNotSelected && latestSearchKindSettings?.searchKind != SearchKind.BIBLE

        val newSearchKindSettings = if (useDefaults) {
            defaultSearchKindSettings
        } else {
            (if (request.usePreviousSearchKind) latestSearchKindSettings else request.searchKindSettings) ?: defaultSearchKindSettings
        }
        setSearchKind(newSearchKindSettings)

        if (request.saveSearchMode) {
            saveSelectedSearchMode()
        }
        updateWorksheetSettings()
    }

    /**
     * Does not assign worksheetSectionId, so it relies on an earlier setToRequest for the
     * worksheet write.
     */
    suspend fun setToSavedSearch(panelSettings: SearchPanelArguments) {
        querySettings = panelSettings.querySettings
        panelSettings.searchKindSettings?.let { setSearchKind(it) }
        saveSelectedSearchMode()
        updateWorksheetSettings()
    }

    /**
     * Returns true if the query was submitted or its syntax version was outdated and has just been
     * upgraded; a null query returns isQuerySubmitted without touching anything.
     */
    private fun setQueryCore(newQuery: String?, isQuerySubmitted: Boolean): Boolean {
        if (newQuery == null) return isQuerySubmitted
        if (query != newQuery) {
            query = newQuery
        }
        if (querySettings!!.syntaxVersion != SearchSyntaxVersion.CURRENT_VERSION) {
            querySettings!!.syntaxVersion = SearchSyntaxVersion.CURRENT_VERSION
            return true
        }
        return isQuerySubmitted
    }

    suspend fun setVersifiedViewSettings(viewKind: BibleSearchKindSettings.ViewKind?) {
        val settings = bibleSettings ?: return
        viewKind?.let { settings.viewKind = it; updateWorksheetSettings() }
    }

    /**
     * Clears first, so offline state, or a missing query or missing settings, leaves an empty
     * list; the argument takes precedence over the stored query.
     */
    suspend fun updateAutoCompleteItems(query: String? = null) {
        autoCompleteItems = listOf()
        if (!isOnline) return
        autoCompleteItems = autoCompleter.getItems(query ?: this.query ?: return, searchKindSettings ?: return, isSemantic())
    }

    private suspend fun saveSelectedSearchMode() {
        searchModeChecker.saveSearchMode(searchKindSettings!!)
    }

    /** Save the current SearchToolModel state to the saved searches
     * and, if the worksheet section is shown, to the history */
    private suspend fun saveToHistory() {
        // Round-trips the arguments through a command's saved parameters, so what is stored
        // matches what would later be restored from those parameters. Bible and Books searches are
        // marked to reuse the previous kind.
        val panelSettings = createParameterizedPanelArguments(SearchPanelArguments(
            querySettings!!,
            searchKindSettingsToSave,
            usePreviousSearchKind = searchKindSettingsToSave.searchKind == SearchKind.BIBLE || searchKindSettingsToSave.searchKind == SearchKind.BOOKS,
        ))

        // Pending navigation arguments are used once; without them the entry defaults to unlinked
        // navigation that includes history.
        panelSettings.panelNavigationArguments =
            pendingPanelNavigationArguments
            ?: ReadingPanelNavigationArguments(NavigationSource.OTHER, PaneLinkOptions.DO_NOT_LINK, HistoryOptions.INCLUDE)
        pendingPanelNavigationArguments = null
        val query = panelSettings.querySettings.query
        // Empty queries are kept out of saved searches but can still reach history, titled with
        // the search string resource.
        if (!query.isNullOrEmpty()) {
            savedSearches.add(panelSettings)
        }

        // History is written only when the navigation includes history and the worksheet section
        // is currently shown.
        if (!(panelSettings.panelNavigationArguments?.historyOptions == HistoryOptions.INCLUDE && workspaceManager.isWorksheetSectionShown(worksheetSectionId))) {
            return
        }

        val title = if (query.isNullOrEmpty()) context.getString(R.string.search) else query
        val historyItem = SearchPanelHistoryItem(title, worksheetSectionId, NavigationSource.OTHER, panelSettings)
        historyRepository.addHistoryItem(historyItem)
    }

    private fun createParameterizedPanelArguments(panelSettings: SearchPanelArguments): SearchPanelArguments {
        val command = searchAppCommandFactory.createFromPanelArguments(panelSettings)
        val parameters = command.save()
        val restoredCommand = searchAppCommandFactory.createFromParameters(parameters)
        return restoredCommand.panelArguments
    }

    /**
     * Null still overwrites the sticky range, while the selected range keeps its old value because
     * that setter ignores null.
     */
    private fun setReferenceRange(range: ReferenceRange?) {
        selectedReferenceRange = range
        stickyReferenceRange = range
    }

    /**
     * Settings with the same parameters are ignored. isNewSearchKind is false on the first
     * assignment and true when the kind or resource list type changes; in that case the sticky
     * range is restored when ranges are available, and any still-missing range gets the default.
     */
    private suspend fun setSearchKind(searchKindSettings: SearchKindSettings) {
        if (this.searchKindSettings?.hasSameParams(searchKindSettings) == true) return

        val isNewSearchKind = this.searchKindSettings != null && (searchKind != searchKindSettings.searchKind || this.searchKindSettings!!.resourceListType != searchKindSettings.resourceListType)
        this.searchKindSettings = searchKindSettings

        setReferenceRangeAvailability()
        if (isReferenceRangeAvailable) {
            if (isNewSearchKind) {
                stickyReferenceRange?.let { setReferenceRange(it) }
            }
            if (selectedReferenceRange == null) {
                setReferenceRange(referenceRangeFactory.defaultRange)
            }
        }
    }

    /**
     * A null mode stops at the first cast that matches, leaving the settings unchanged.
     */
    private fun setSearchModeInSettings(searchKindSettings: SearchKindSettings?, searchMode: SearchMode?) {
        (searchKindSettings as? AllSearchKindSettings)?.setSearchMode(searchMode ?: return)
        (searchKindSettings as? BibleSearchKindSettings)?.setSearchMode(searchMode ?: return)
        (searchKindSettings as? BooksSearchKindSettings)?.setSearchMode(searchMode ?: return)
    }

    /**
     * Only All settings are reset to semantic mode; Bible and Books keep their modes.
     */
    private fun resetAllSearchMode() {
        if (searchKindSettings is AllSearchKindSettings) {
            setSearchModeInSettings(searchKindSettings, SearchMode.SEMANTIC)
        }
    }

    /**
     * Stores nothing until isReady. Semantic searches are stored with empty query settings, so
     * their query text is not kept on the worksheet; the cookbook variant also omits the search
     * kind. The state is the string form of the saved command parameters.
     */
    private suspend fun updateWorksheetSettings(showCookbook: Boolean = false) {
        if (!isReady) {
            return
        }
        val panelArguments = if (showCookbook) {
            SearchPanelArguments(QuerySettings(), showCookbook = true)
        } else {
            val querySettings = if (isSemantic()) QuerySettings() else querySettings!!
            SearchPanelArguments(querySettings, searchKindSettings)
        }
        val command = searchAppCommandFactory.createFromPanelArguments(panelArguments)
        val parameters = command.save()
        val state = parameters.toString()
        workspaceManager.updateWorksheetSectionSettings(worksheetSectionId, state)
    }
}
