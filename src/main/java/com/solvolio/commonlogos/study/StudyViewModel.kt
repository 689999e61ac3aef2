/*
 * Keeps the Study tab's screen state in a state flow and sends one-off navigation requests as
 * StudyEvents through a buffered channel. loadData builds the tool sections from the fixed
 * SECTIONS table, keeping only features that are enabled and available. It then matches the pinned
 * ids from shared preferences against those tools and reloads the preferred Bible and recent
 * history. Each recent history entry becomes a document, resource or tool item. Reloads start from
 * init, from refresh and from the handlers fed by settings, network, history, document-sync and
 * sign-in changes. The two listeners registered in init are removed again in onCleared. Tap
 * handlers turn items into events, and resources are first resolved to their newest history entry
 * on the IO dispatcher.
 */
package com.solvolio.commonlogos.study

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.ProductConfiguration
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.AppFeatureAvailabilityChecker
import com.solvolio.commonlogos.documents.DocumentManagerBase
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.android.network.NetworkConnectivityMonitor
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.history.models.RecentListEntry
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.LicenseManager
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.utility.navigation.ISearchAppCommandFactory

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State and actions of the Study tab: the preferred Bible, the recents list, the pinned tools and
 * the tool sections. Navigation is handed to the fragment as [StudyEvent]s.
 */
class StudyViewModel(
    private val historyRepository: HistoryRepository,
    private val keyLinkManager: IKeyLinkManager,
    private val libraryCatalog: ILibraryCatalog,
    private val searchAppCommandFactory: ISearchAppCommandFactory,
    private val historyItemLoaderManager: IHistoryItemLoaderManager,
    private val context: Context,
    private val productConfiguration: ProductConfiguration,
    private val availabilityChecker: AppFeatureAvailabilityChecker,
    private val licenseManager: LicenseManager,
    private val authenticationAuthority: AuthenticationAuthority,
    private val settingsModel: SettingsModel,
    private val networkConnectivityMonitor: INetworkConnectivityMonitor,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val documentManager: DocumentManagerBase,
    private val documentSyncChangeNotifier: DocumentSyncChangeNotifier,
) : ViewModel() {

    /**
     * Every update below copies the current value, so fields not named in a copy keep what they
     * held.
     */
    private val _uiState = MutableStateFlow(StudyUiState())
    val uiState: StateFlow<StudyUiState> = _uiState

    /** Buffered, so an event sent while the fragment is stopped is delivered when it starts. */
    private val _events = Channel<StudyEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector, so an event is consumed once even if
     * several collectors are active.
     */
    val events: Flow<StudyEvent> = _events.receiveAsFlow()

    /**
     * In this class the preferences hold only the comma-joined pinned tool ids under
     * PINNED_TOOLS_KEY.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * The listener is kept in a field so the same instance can be removed in onCleared; the work
     * is launched in viewModelScope, so it is cancelled when the view model is cleared.
     */
    private val appSettingsChangedListener = DefaultSettingsModel.OnAppSettingsChangedListener {
        viewModelScope.launch { refreshAfterAppSettingsChange() }
    }

    /**
     * All four callback arguments are ignored, so any connectivity change triggers the same
     * refresh.
     */
    private val networkChangedListener =
        NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener { _, _, _, _ ->
            viewModelScope.launch { refreshAfterNetworkChange() }
        }

    init {
        settingsModel.addOnAppSettingsChangedListener(appSettingsChangedListener)
        networkConnectivityMonitor.addListener(networkChangedListener)
        // Each collector gets its own coroutine because collect suspends for as long as the flow
        // stays active; a single coroutine would block everything after the first collect.
        viewModelScope.launch { historyRepository.historyChanged.collect(StudyViewModelRefreshCollector(this@StudyViewModel)) }
        viewModelScope.launch { documentSyncChangeNotifier.documentsChangedFlow.collect { handleChangeLog(it) } }
        viewModelScope.launch { authenticationAuthority.onSignIn.collect(StudyViewModelLoadDataCollector(this@StudyViewModel)) }
        // The first load keeps whatever section is expanded, which is none in a fresh
        // StudyUiState.
        viewModelScope.launch { loadData(false) }
    }

    /**
     * Without these removals the settings model and connectivity monitor would keep referring to
     * this view model after it is cleared.
     */
    override fun onCleared() {
        settingsModel.removeOnAppSettingsChangedListener(appSettingsChangedListener)
        networkConnectivityMonitor.removeListener(networkChangedListener)
        super.onCleared()
    }

    /** Reloads everything shown on the tab. */
    fun refresh() {
        // Passes false so a refresh does not collapse the section the user has open.
        viewModelScope.launch { loadData(false) }
    }

    /**
     * Rebuilds the tool sections and pinned tools, then the Bible and recents. The expanded section
     * is kept unless [resetExpandedSection] is true.
     */
    suspend fun loadData(resetExpandedSection: Boolean) {
        // Sections must be built before pinned tools, because pinned ids are resolved only against
        // tools currently offered.
        val sections = loadToolSections()
        // Tool ids combine feature and configuration, so the two SEARCH entries stay distinct as
        // SEARCH:BIBLE_SEARCH and SEARCH:BOOKS_SEARCH.
        val allTools = sections.flatMap { it.tools }.associateBy { it.id }
        // Stored ids whose tool is no longer offered are dropped from state but not from
        // preferences, so they reappear once the tool is available again; stored order is kept.
        val pinned = getPinnedToolIds().mapNotNull { allTools[it] }
        // For example, with "books" expanded, passing false keeps "books" expanded and passing
        // true collapses every section.
        _uiState.value = _uiState.value.copy(
            toolSections = sections,
            pinnedTools = pinned,
            expandedSectionId = if (resetExpandedSection) null else _uiState.value.expandedSectionId,
        )
        refreshBibleAndRecentData()
    }

    /** Reloads the preferred Bible and the recents list. */
    suspend fun refreshBibleAndRecentData() {
        // An empty id means no preferred Bible; the catalog is then not queried and bibleInfo
        // stays null.
        val bibleId = keyLinkManager.getPreferredBibleResourceId()
        val bibleInfo = bibleId.takeIf { it.isNotEmpty() }?.let {
            libraryCatalog.getResource(it, ResourceFieldSet.ALL_FIELDS)
        }
        // History is read on the IO dispatcher; a failed result becomes an empty list rather than
        // an exception. At most RECENT_LIMIT entries are requested, and mapNotNull drops entries
        // that cannot be mapped, so fewer may show.
        val recents = withContext(ioDispatcher) {
            historyRepository.getRecentList(bibleId, emptyList(), RECENT_LIMIT).getOrNull().orEmpty()
        }.mapNotNull { toRecentUiItem(it) }
        _uiState.value = _uiState.value.copy(
            preferredBibleResourceId = bibleInfo?.resourceId,
            preferredBibleResourceVersion = bibleInfo?.resourceVersion,
            preferredBibleTitle = IResourceInfoUtility.getBestTitle(bibleInfo),
            recentItems = recents,
        )
    }

    fun onOpenBible() {
        // Does nothing until a preferred Bible has been loaded into state.
        val resourceId = _uiState.value.preferredBibleResourceId ?: return
        // No history item id is passed, so without reading history this opens the Read tab with
        // false and null.
        viewModelScope.launch { openResource(resourceId, null) }
    }

    fun onRecentItemTapped(item: RecentUiItem) {
        viewModelScope.launch {
            // Documents and tools become events directly, audio resources go to the audio event,
            // and other resources first look up their last reading position in openResource.
            when (item) {
                is RecentUiItem.Document -> _events.send(
                    StudyEvent.OpenDocument(item.documentKindName, item.id, true, item.historyItemId)
                )
                is RecentUiItem.Resource -> if (item.isAudio) {
                    // isAudio is false when the catalog had no info for the resource, so such
                    // entries take the openResource path.
                    _events.send(StudyEvent.OpenAudioResource(item.resourceId, true, item.historyItemId))
                } else {
                    openResource(item.resourceId, item.historyItemId)
                }
                is RecentUiItem.Tool -> _events.send(
                    StudyEvent.NavigateToFeature(item.feature, true, item.historyItemId)
                )
            }
        }
    }

    fun onToolTapped(tool: StudyToolUiItem) {
        viewModelScope.launch {
            // Only the two search tools carry a configuration; every other tool navigates straight
            // to its feature.
            val command = when (tool.configuration) {
                ToolConfiguration.BIBLE_SEARCH -> searchAppCommandFactory.createForTopBible()
                ToolConfiguration.BOOKS_SEARCH -> searchAppCommandFactory.createForAllBooks("")
                null -> null
            }
            _events.send(
                if (command != null) {
                    // The search command is saved and sent as a string together with the tool's
                    // feature.
                    StudyEvent.OpenSettings(command.save().toString(), feature = tool.feature)
                } else {
                    StudyEvent.NavigateToFeature(tool.feature)
                }
            )
        }
    }

    /** Expands the section, or collapses it when it is already the expanded one. */
    fun onSectionToggled(sectionId: String) {
        // Only one section can be expanded; for example, with "tools" expanded, toggling "tools"
        // gives null and toggling "books" gives "books".
        val state = _uiState.value
        _uiState.value = state.copy(
            expandedSectionId = if (state.expandedSectionId == sectionId) null else sectionId
        )
    }

    /** Pins the tool, or unpins it when it is already pinned. */
    fun onPinToggled(tool: StudyToolUiItem) {
        val pinned = _uiState.value.pinnedTools
        // Tools are matched by id, so a rebuilt item with the same id still unpins; new pins are
        // appended at the end.
        val updated = if (pinned.any { it.id == tool.id }) pinned.filter { it.id != tool.id } else pinned + tool
        setPinnedTools(updated)
    }

    /** Moves the pinned tool at [from] to [to]. */
    fun onPinnedToolMoved(from: Int, to: Int) {
        val pinned = _uiState.value.pinnedTools.toMutableList()
        // Out-of-range indices are ignored without change.
        if (from !in pinned.indices || to !in pinned.indices) return
        // For example, with [A, B, C], from 0 and to 2: removal gives [B, C], then inserting at
        // index 2, which equals the new size, gives [B, C, A].
        pinned.add(to, pinned.removeAt(from))
        setPinnedTools(pinned)
    }

    /**
     * The edit flag changes in state at once, while the bottom navigation is toggled only through
     * an event.
     */
    fun onEnterEditMode() {
        _uiState.value = _uiState.value.copy(isEditMode = true)
        viewModelScope.launch { _events.send(StudyEvent.HideBottomNav) }
    }

    fun onExitEditMode() {
        _uiState.value = _uiState.value.copy(isEditMode = false)
        viewModelScope.launch { _events.send(StudyEvent.ShowBottomNav) }
    }

    /**
     * Opens the resource where it was last read; without a history entry the Read tab is opened.
     */
    private suspend fun openResource(resourceId: String, historyItemId: String?) {
        // Only the newest history entry is fetched, with a limit of 1. A failure in the repository
        // call or in mapping yields null, which falls back to the plain Read navigation.
        val historyItem = withContext(ioDispatcher) {
            historyRepository.getResourceHistory(resourceId, 1).getOrNull()?.firstOrNull()
                ?.let { historyItemLoaderManager.map(it).getOrNull() }
        }
        _events.send(
            if (historyItem != null) {
                StudyEvent.NavigateToFeatureWithLastHistoryItem(AppFeature.READ, historyItem)
            } else {
                // The middle argument is true only when the caller passed a history item id.
                StudyEvent.NavigateToFeature(AppFeature.READ, historyItemId != null, historyItemId)
            }
        )
    }

    private suspend fun toRecentUiItem(entry: RecentListEntry): RecentUiItem? {
        // The id is the first non-null of historyItemId, documentId, resourceId and panelKind.
        val id = entry.historyItemId ?: entry.documentId ?: entry.resourceId ?: entry.panelKind
        // Copied to locals so the branches below can use them as non-null after their checks.
        val documentId = entry.documentId
        val resourceId = entry.resourceId
        // Documents win over resources, which win over tools; an entry with both a document and a
        // resource id becomes a Document, whose id is documentId.
        return when {
            documentId != null -> RecentUiItem.Document(
                id = documentId,
                title = entry.documentTitle.orEmpty(),
                documentKindName = entry.panelKind,
                iconRes = R.drawable.ic_menu_documents,
                historyItemId = entry.historyItemId,
            )
            resourceId != null -> {
                // This lookup runs per entry on the caller's dispatcher, outside the IO block in
                // refreshBibleAndRecentData.
                val info = libraryCatalog.getResource(resourceId, ResourceFieldSet.ALL_FIELDS)
                RecentUiItem.Resource(
                    id = id,
                    resourceId = resourceId,
                    resourceVersion = info?.resourceVersion,
                    title = IResourceInfoUtility.getBestTitle(info) ?: resourceId,
                    isAudio = info != null && IResourceInfoUtility.isAudioResource(info),
                    historyItemId = entry.historyItemId,
                )
            }
            else -> AppFeature.entries.firstOrNull { it.name.equals(entry.panelKind, ignoreCase = true) }?.let {
                // panelKind is matched to an AppFeature name ignoring case, so "notes" matches
                // NOTES; with no match the entry yields null and is dropped.
                RecentUiItem.Tool(
                    id = id,
                    name = context.getString(it.titleId),
                    feature = it,
                    iconRes = it.iconId,
                    historyItemId = entry.historyItemId,
                )
            }
        }
    }

    private suspend fun loadToolSections(): List<StudyToolSection> {
        val enabled = productConfiguration.appFeatures
        // Sections and tools keep table order; a tool is kept only when its feature is in the
        // product configuration and the availability checker accepts it.
        return SECTIONS.mapNotNull { (sectionId, titleId, entries) ->
            val tools = entries.filter { (feature, _) ->
                feature in enabled && availabilityChecker.isFeatureAvailable(feature)
            }.map { (feature, configuration) ->
                StudyToolUiItem(
                    id = feature.name + (configuration?.let { ":" + it.name } ?: ""),
                    feature = feature,
                    title = context.getString(feature.titleId),
                    subtitle = "",
                    iconRes = feature.iconId,
                    configuration = configuration,
                )
            }
            // A section left with no tools is omitted entirely.
            tools.takeIf { it.isNotEmpty() }?.let { StudyToolSection(sectionId, context.getString(titleId), it) }
        }
    }

    /**
     * Empty pieces are filtered out, so a missing or blank value gives an empty list.
     */
    private fun getPinnedToolIds(): List<String> =
        preferences.getString(PINNED_TOOLS_KEY, null)?.split(',')?.filter { it.isNotEmpty() }.orEmpty()

    private fun setPinnedTools(tools: List<StudyToolUiItem>) {
        // apply writes in the background while state updates at once; the stored order is the
        // displayed order, which loadData restores.
        preferences.edit().putString(PINNED_TOOLS_KEY, tools.joinToString(",") { it.id }).apply()
        _uiState.value = _uiState.value.copy(pinnedTools = tools)
    }

    private companion object {
        const val PREFERENCES_NAME = "Study"
        const val PINNED_TOOLS_KEY = "PinnedToolIds"
        /**
         * Caps how many recent entries are requested from history.
         */
        const val RECENT_LIMIT = 20

        /** Section id, title and the tools it offers, in display order. */
        val SECTIONS: List<Triple<String, Int, List<Pair<AppFeature, ToolConfiguration?>>>> = listOf(
            Triple("tools", R.string.tools_and_guides, listOf(
                AppFeature.SEARCH to ToolConfiguration.BIBLE_SEARCH,
                AppFeature.SEARCH to ToolConfiguration.BOOKS_SEARCH,
                AppFeature.FACTBOOK to null,
                AppFeature.PASSAGE_GUIDE to null,
                AppFeature.EXEGETICAL_GUIDE to null,
                AppFeature.WORD_STUDY_GUIDE to null,
                AppFeature.TOPIC_GUIDE to null,
                AppFeature.TEXT_COMPARISON to null,
                AppFeature.ATLAS to null,
                AppFeature.AI_ASSISTANT to null,
            )),
            Triple("documents", R.string.documents, listOf(
                AppFeature.NOTES to null,
                AppFeature.READING_PLANS to null,
                AppFeature.PRAYERS to null,
                AppFeature.PASSAGE_LIST to null,
                AppFeature.CLIPPINGS to null,
                AppFeature.SERMONS to null,
                AppFeature.BIBLE_STUDIES to null,
                AppFeature.CANVAS to null,
                AppFeature.VISUAL_COPY to null,
            )),
            Triple("books", R.string.books, listOf(
                AppFeature.LIBRARY to null,
                AppFeature.READ_LATER to null,
                AppFeature.AUDIO to null,
                AppFeature.COURSES to null,
                AppFeature.FAVORITES to null,
                AppFeature.HISTORY to null,
            )),
        )
    }
}
