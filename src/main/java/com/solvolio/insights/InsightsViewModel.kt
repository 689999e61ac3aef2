/*
 * Holds the Insights state for a region selected in a resource's text and publishes it as flows
 * for the panel and popover to observe. Each new selection arrives through updateRegion. A changed
 * text range cancels the previous load, resets every card, picks word or verse mode from whether
 * milestones are selected, and launches loaders for the expanded sections only. Loaders and user
 * actions write the private card fields, then call updateListItems, which rebuilds the single
 * published list from them. Expanded sections, maximized cards and the lookup option are kept per
 * worksheet section and mode and written back to both the workspace and the repository. Caches
 * keyed by text range let a selection that comes back skip repeated network requests.
 */
package com.solvolio.insights

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.resourcedisplay.IHighlightingManager
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourceNoteEditHelper
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.visualcopy.view.VisualCopyScreen
import com.solvolio.commonlogos.wordlookup.model.KeyArticle
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.commonlogos.wordlookup.presenter.IFactbookDataFactory
import com.solvolio.commonlogos.wordlookup.presenter.KeyLinkFactory
import com.solvolio.commonlogos.wordlookup.presenter.WordLookupFactory
import com.solvolio.contentexport.ContentExportDto
import com.solvolio.contentexport.ContentExportEngine
import com.solvolio.core.android.network.Network
import com.solvolio.core.utility.LocalizedListFormatter
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.writtenLanguageEquals
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.favorites.models.FavoriteItem
import com.solvolio.data.insights.InsightsRepository
import com.solvolio.data.insights.models.InsightsCopyText
import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.data.insights.models.MaximizedInsightsCard
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.network.machinetranslationapi.v1.client.IMachineTranslationApiClient
import com.solvolio.data.network.machinetranslationapi.v1.client.MachineTranslation
import com.solvolio.data.network.machinetranslationapi.v1.client.MachineTranslationResult
import com.solvolio.data.network.machinetranslationapi.v1.models.ErrorKind
import com.solvolio.data.network.machinetranslationapi.v1.models.ResourceRangeDto
import com.solvolio.data.network.machinetranslationapi.v1.models.TranslateMultiWordRequestDto
import com.solvolio.data.network.machinetranslationapi.v1.models.TranslationMode
import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.solvolio.data.network.mobileapi.models.UpsellMessageDto
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.store.models.toModel
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.data.xamarin.biblestudybuilderapi.client.BibleStudyBuilderApi
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GetBibleStudyRichTextContentRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonRichTextContentRequestDto
import com.solvolio.datatypes.DataTypeUtility
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.datatypes.IDataTypeUtility
import com.solvolio.datatypes.ILemmaReference
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IOpenResourceHelper
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.Milestone
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.digitallibrary.resource.summary.ArticleSummaryNavigator
import com.solvolio.digitallibrary.resource.summary.IArticleSummaryFeatureGate
import com.solvolio.digitallibrary.utility.LanguageUtilities
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.digitallibrary.visualmarkup.notes.INoteUpdateStream
import com.solvolio.insights.actions.InsightsAction
import com.solvolio.insights.factbook.models.FactbookPreview
import com.solvolio.insights.factbook.models.InsightsKeyArticle
import com.solvolio.insights.factbook.models.mapUIMode
import com.solvolio.insights.factbook.models.mapUpsellMessage
import com.solvolio.insights.factbook.models.toModelOrNull
import com.solvolio.insights.highlight.HighlightPalette
import com.solvolio.insights.highlight.InsightsHighlight
import com.solvolio.insights.machinetranslation.TranslationProvider
import com.solvolio.insights.models.ExpandableInsightsListItem
import com.solvolio.insights.models.InsightsActionViewModel
import com.solvolio.insights.models.InsightsAlert
import com.solvolio.insights.models.InsightsDebugInfo
import com.solvolio.insights.models.InsightsFactbook
import com.solvolio.insights.models.InsightsHeader
import com.solvolio.insights.models.InsightsHighlightsViewModel
import com.solvolio.insights.models.InsightsListItem
import com.solvolio.insights.models.InsightsLookupOption
import com.solvolio.insights.models.InsightsMode
import com.solvolio.insights.models.InsightsNote
import com.solvolio.insights.models.InsightsSermonsAndBibleStudiesViewModel
import com.solvolio.insights.models.InsightsToolbarAction
import com.solvolio.insights.models.InsightsUpsellMessage
import com.solvolio.insights.models.InsightsWordInfo
import com.solvolio.insights.models.RelatedBooksViewModel
import com.solvolio.insights.models.RelatedPassageViewModel
import com.solvolio.insights.models.TranslationViewModel
import com.solvolio.insights.models.UpsellInsightsListItem
import com.solvolio.insights.notes.InsightsNoteInfo
import com.solvolio.insights.notes.toInsightsNoteInfo
import com.solvolio.insights.relatedbooks.RelatedBooksPreview
import com.solvolio.insights.relatedpassages.parallelpassage.toViewModel
import com.solvolio.insights.relatedpassages.referencerelations.toViewModel
import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocument
import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocumentContent
import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocumentDetails
import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocumentDisplayMode
import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocumentKind
import com.solvolio.insights.sermonsandbiblestudies.models.mapDisplayMode
import com.solvolio.insights.updateRegion as refreshRegionMarkup
import com.solvolio.insights.wordinfo.models.GroupedSurfaceTextSelection
import com.solvolio.insights.wordinfo.models.InsightsWordInfoOriginalText
import com.solvolio.insights.wordinfo.models.InsightsWordInfoProperty
import com.solvolio.insights.wordinfo.models.InsightsWordInfoSurfaceText
import com.solvolio.insights.wordinfo.models.WordLookupAction
import com.solvolio.insights.wordinfo.models.mapExpandCollapse
import com.solvolio.insights.wordinfo.models.mapIsPreviewAllowed
import com.solvolio.insights.wordinfo.models.mapKeyArticle
import com.solvolio.insights.wordinfo.models.mapToGroupedOriginalTexts
import com.solvolio.insights.wordinfo.models.toModel
import com.solvolio.notes.model.HighlightNotebookManager
import com.solvolio.notes.model.NoteDao
import com.solvolio.notes.model.NoteIconStyle
import com.solvolio.notestool.HighlightStyleScreen
import com.solvolio.notestool.HighlightStyleUpdateScreen
import com.solvolio.notestool.INotesToolMilestoneCache
import com.solvolio.notestool.NotesScreen
import com.solvolio.richtext.RichText
import com.solvolio.richtext.RichTextToSpannedSettings
import com.solvolio.richtext.filterRichText
import com.solvolio.richtext.filters.RichTextFilter
import com.solvolio.richtext.filters.RichTextRemoveEmptyParagraphsFilter
import com.solvolio.richtext.filters.RichTextRemoveFontSizeFilter
import com.solvolio.sermonsbiblestudies.BibleStudiesRepo
import com.solvolio.sermonsbiblestudies.SermonsRepo
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.AppCommand
import com.solvolio.utility.navigation.BibleWordStudyAppCommand
import com.solvolio.utility.navigation.DocumentAppCommand
import com.solvolio.utility.navigation.ExegeticalGuideAppCommand
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.utility.navigation.PassageGuideAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.navigation.SearchAppCommand
import com.solvolio.utility.navigation.TextComparisonAppCommand
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceControlService
import com.solvolio.workspace.model.panel.MaximizedInsightsCards
import com.solvolio.workspace.model.panel.WorksheetPanelSize
import com.squareup.moshi.Moshi
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model behind the Insights panel and popover. It holds the selected region, the sections of
 * the current mode with their cards, and the per-mode expanded sections and maximized card of the
 * worksheet section it serves. Loading and bookkeeping steps live in the InsightsViewModel*.kt
 * files beside this one.
 */
class InsightsViewModel(
    private val keyValueStore: KeyValueStore,
    private val highlightManager: IHighlightingManager,
    internal val workspaceManager: IWorkspaceManager,
    private val defaultDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    internal val dataTypeManager: IDataTypeManager,
    private val licenseManager: ILicenseManager,
    private val machineTranslationClient: IMachineTranslationApiClient,
    private val accountsRepository: AccountsRepository,
    internal val settingsModel: SettingsModel,
    internal val searchAppCommandFactory: ISearchAppCommandFactory,
    internal val mobileReaderApi: MobileReaderApi,
    internal val richTextSerializer: ResourceRichTextSerializer,
    private val defaultPalette: HighlightPalette,
    internal val libraryCatalog: ILibraryCatalog,
    internal val notesMilestoneCache: INotesToolMilestoneCache,
    private val keyLinkFactory: KeyLinkFactory,
    private val wordLookupFactory: WordLookupFactory,
    internal val noteDao: NoteDao,
    private val aiCreditsRepository: IAiCreditsRepository,
    private val articleSummaryFeatureGate: IArticleSummaryFeatureGate,
    internal val insightsControl: InsightsControl,
    internal val worksheetPanelSize: WorksheetPanelSize,
    internal val network: Network,
    private val dataTypeUtility: IDataTypeUtility,
    private val noteUpdateStream: INoteUpdateStream,
    private val workspaceController: WorkspaceControlService,
    private val insightsRepository: InsightsRepository,
    private val contentExportEngine: ContentExportEngine,
    internal val keyLinkManager: IKeyLinkManager,
    internal val factbookDataFactory: IFactbookDataFactory,
    private val logosStoreRepository: LogosStoreRepository,
    private val localizedListFormatter: LocalizedListFormatter,
    private val openResourceHelper: IOpenResourceHelper,
    private val sermonsRepository: SermonsRepo,
    private val bibleStudiesRepository: BibleStudiesRepo,
    private val sermonsApi: SermonsApi,
    private val bibleStudyBuilderApi: BibleStudyBuilderApi,
    private val moshi: Moshi,
    private val favoritesRepository: FavoritesRepository,
    private val highlightNotebookManager: HighlightNotebookManager,
    private val screenNavigator: ScreenNavigator,
) : ViewModel() {

    /**
     * What the share sheet needs for the current selection.
     */
    data class ShareData(
        val selectedText: String,
        val citationPlainText: String?,
        val startPosition: com.solvolio.digitallibrary.ResourcePosition,
        val reference: IBibleReference?,
    )

    // region State

    private val _insightsRegion = MutableStateFlow<InsightsRegion?>(null)
    // Null until the first updateRegion call. Every getter that needs the current selection (text
    // range, plain text, milestones, selection model) reads this value, so it must be set before
    // any loader runs.
    val insightsRegion: StateFlow<InsightsRegion?> = _insightsRegion

    private val _title = MutableStateFlow<String?>(null)
    // Set by loadRegion from selectionTitle. It is the rendered Bible reference when verses are
    // selected, and the trimmed plain text of the selection otherwise.
    val title: StateFlow<String?> = _title

    private val _listItems = MutableStateFlow<List<InsightsListItem>>(emptyList())
    // Only updateListItems writes this list, so a card field that changes without a following
    // updateListItems call does not reach the view. The init block also collects it to keep the
    // upsell banner in step.
    val listItems: StateFlow<List<InsightsListItem>> = _listItems

    private val _insightsFocusedPosition = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    // The buffer of one lets tryEmit succeed from plain, non-suspending functions while a
    // collector is busy. There is no replay, so a position emitted while nothing collects is lost.
    val insightsFocusedPosition: SharedFlow<Int> = _insightsFocusedPosition

    private val _updateFocusedPositionSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    // Emitted just before a card is maximized, so the view can report the current first visible
    // card through setFocusedPosition while the full list is still shown.
    val updateFocusedPositionSignal: SharedFlow<Unit> = _updateFocusedPositionSignal

    internal val _toolbarAction = MutableStateFlow<InsightsToolbarAction?>(null)
    // Internal so other code can set it. canPin compares it with PIN, and each expandable card
    // copy in the list carries the result.
    val toolbarAction: StateFlow<InsightsToolbarAction?> = _toolbarAction

    private val _isReferenceNavigatorVisible = MutableStateFlow(false)
    // Only updateListItems writes this. It is false when there is no region or while a maximized
    // card fills the list, and true otherwise.
    val isReferenceNavigatorVisible: StateFlow<Boolean> = _isReferenceNavigatorVisible

    private val _isModeSwitcherVisible = MutableStateFlow(false)
    // True only when the selection's milestones yield at least one Bible reference. While it is
    // false, selectModeAtIndex ignores taps.
    val isModeSwitcherVisible: StateFlow<Boolean> = _isModeSwitcherVisible

    /**
     * One tab per mode, in enum order, so a tab's index is its mode's ordinal. The list stays the
     * same; the switcher is only shown where verse mode applies.
     */
    private val _modeSwitcherTabs = MutableStateFlow(InsightsMode.entries.toList())
    val modeSwitcherTabs: StateFlow<List<InsightsMode>> = _modeSwitcherTabs

    private val _mode = MutableStateFlow<InsightsMode?>(null)
    // Null until the first region loads; currentMode treats null as WORD.
    val mode: StateFlow<InsightsMode?> = _mode

    private val _maximizedCard = MutableStateFlow<MaximizedInsightsCard?>(null)
    // The init collector drops the initial null, so handleMaximizedCard sees only changes made by
    // loadRegion and setMaximizedCard.
    val maximizedCard: StateFlow<MaximizedInsightsCard?> = _maximizedCard

    private val _upsellMessage = MutableStateFlow<InsightsUpsellMessage?>(null)
    // Recomputed by updateUpsellMessage from the cards currently in the list; null when no card
    // carries a message.
    val upsellMessage: StateFlow<InsightsUpsellMessage?> = _upsellMessage

    /**
     * HiddenFromMenu until a translation is requested for the current region.
     */
    private val _machineTranslation = MutableStateFlow<TranslationViewModel>(TranslationViewModel.HiddenFromMenu())
    // The init collector drops the initial value, so handleTranslation only sees states set after
    // construction, including the reset in loadRegion.
    val machineTranslation: StateFlow<TranslationViewModel> = _machineTranslation

    private val _scrollEndSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    // Same buffering as the focus flows: a single pending Unit for the view, which is not replayed
    // to late collectors.
    val scrollEndSignal: SharedFlow<Unit> = _scrollEndSignal

    /** Resource of the current selection. */
    val resourceId: String?
        get() = currentTextRange?.resource?.resourceId

    /** Plain text of the current selection. */
    val regionPlainText: String?
        get() = _insightsRegion.value?.displayRegion?.getSelectionPlainText(false)

    // Per worksheet section and mode
    private var panelSectionId: String? = null
    // Keyed by mode. It is filled by loadPanelState when the worksheet section changes and edited
    // by toggleSection. A missing entry reads as no expanded sections.
    private val expandedSections = mutableMapOf<InsightsMode, List<InsightsSection>>()
    // A mode may map to null, which means no card is maximized in that mode. loadRegion publishes
    // the entry for the new mode, so each mode remembers its own maximized card.
    private val maximizedCards = mutableMapOf<InsightsMode, MaximizedInsightsCard?>()
    // The word-lookup tab last chosen in this worksheet section. It stays SIMPLE until
    // loadPanelState reads the stored option, and updateWordInfo only uses it when the resource
    // offers it.
    private var lookupOption: InsightsLookupOption = InsightsLookupOption.SIMPLE

    // Cards of the current region
    private var actions: List<InsightsAction> = emptyList()
    // For each card field here, null or an empty list means not loaded yet, and cardsFor then adds
    // no card under that section's header.
    private var factbookCard: InsightsFactbook? = null
    private var highlightsCard: InsightsHighlightsViewModel? = null
    private var selectedHighlight: InsightsNoteInfo? = null
    // Null and empty differ: null adds nothing to the list, while an empty list makes cardsFor
    // show the word or sentence empty-notes alert.
    private var notes: List<InsightsNote>? = null
    private var relatedBooks: List<InsightsListItem> = emptyList()
    private var relatedPassages: List<InsightsListItem> = emptyList()
    // Internal so the word-lookup helpers can replace it. Every replacement through
    // updateAllOriginalTexts, selectLookupOptionAtIndex or the key-article callback is also
    // written to cachedWordInfos.
    internal var wordInfoCard: InsightsWordInfo? = null
    private var sermonsCard: InsightsSermonsAndBibleStudiesViewModel? = null
    private var debugCards: List<InsightsListItem> = emptyList()

    // Caches keyed by the selected text range
    internal val cachedRelatedBooks = mutableMapOf<ResourceTextRange, List<InsightsListItem>>()
    // Holds only successful cards: InsightsWordInfo.Data or a word-lookup card. Alerts are never
    // stored, so a failed or empty lookup is tried again on the next visit.
    internal val cachedWordInfos = mutableMapOf<ResourceTextRange, InsightsWordInfo>()
    // Read by updateMachineTranslationForMenu before any request; refresh removes the current
    // range's entry.
    internal val cachedTranslation = mutableMapOf<ResourceTextRange, TranslationViewModel.TranslationCarrier>()

    // Index into listItems of the card to return to. It is set by setFocusedPosition and
    // toggleSection, and a minimize or toggle only scrolls when it is non-null.
    private var focusedPosition: Int? = null
    // Set from a SermonsBibleStudy open target. The next updateSermonsAndBibleStudies consumes it
    // once, expanding the document with this id.
    private var pendingDocumentId: String? = null
    // The coroutine that loads the current region. updateRegion and refresh cancel it before
    // starting a new one, so cards from a stale selection never overwrite newer ones.
    private var regionJob: Job? = null

    // Null when there is no region or the region has no text range. Most loaders return early in
    // that case.
    private val currentTextRange: ResourceTextRange?
        get() = _insightsRegion.value?.displayRegion?.textRange

    private val currentMode: InsightsMode
        get() = _mode.value ?: InsightsMode.WORD

    // Read each time the list is built, so a change to toolbarAction only reaches the cards at the
    // next updateListItems.
    private val canPin: Boolean
        get() = _toolbarAction.value == InsightsToolbarAction.PIN

    // Each collector runs in viewModelScope until the view model is cleared. Collectors on
    // distinct flows run independently, so their handlers can interleave with region loading.
    init {
        viewModelScope.launch { _maximizedCard.drop(1).collect { handleMaximizedCard(it) } }
        viewModelScope.launch { noteUpdateStream.updatedNoteId.collect { handleNotesText(it) } }
        viewModelScope.launch { _machineTranslation.drop(1).collect { handleTranslation(it) } }
        // A StateFlow delivers its current value first and skips values equal to the last one, so
        // the banner is recomputed once at start and after each list rebuild that changes the
        // list.
        viewModelScope.launch { _listItems.collect { handleUpsell(it) } }
        viewModelScope.launch { licenseManager.licensesChangedSignal.collect { handleRefresh(it) } }
        viewModelScope.launch { sermonsRepository.documentsChangedSignal.collect { refreshSermons(it) } }
        viewModelScope.launch { bibleStudiesRepository.documentsChangedSignal.collect { refreshBibleStudies(it) } }
    }

    // endregion

    // region Region

    /**
     * Shows Insights for [region]. The same selection again only refreshes its highlights, notes
     * and debug cards; a new selection reloads every expanded section.
     */
    suspend fun updateRegion(region: InsightsRegion) {
        // The old region is captured before the overwrite, because the check below compares the
        // new selection with it.
        val previous = _insightsRegion.value
        // The new region is published even when only markup will refresh, so later reads see its
        // latest intersecting highlights and selection model.
        _insightsRegion.value = region
        // Same worksheet section and equal text range means the same selection. For example,
        // re-selecting the same five characters after a highlight was added skips the card reload.
        if (previous != null &&
            previous.worksheetSectionId == region.worksheetSectionId &&
            previous.displayRegion.textRange == region.displayRegion.textRange
        ) {
            // refreshRegionMarkup is an import alias of the package-level updateRegion, which
            // keeps it apart from this member function of the same name.
            refreshRegionMarkup(region)
            return
        }
        // Panel state is read only when the worksheet section changes; within one section the
        // in-memory maps are current.
        if (panelSectionId != region.worksheetSectionId) {
            loadPanelState(region.worksheetSectionId)
        }
        // Cancelling before launching keeps at most one region load active.
        regionJob?.cancel()
        // coroutineScope suspends the caller until loadRegion and every section load it launched
        // have finished. If a later call cancels regionJob, this scope completes early instead.
        coroutineScope {
            regionJob = launch { loadRegion(region) }
        }
    }

    // The launched section loads are children of this scope, so cancelling the region job cancels
    // all of them together.
    private suspend fun loadRegion(region: InsightsRegion) = coroutineScope {
        val displayRegion = region.displayRegion
        // Selected milestones mean a verse-level selection. Any other selection is treated as a
        // word selection, even a long phrase.
        val mode = if (displayRegion.areMilestonesSelected()) InsightsMode.VERSE else InsightsMode.WORD
        val hasReference = Milestone.toBibleReferences(displayRegion.milestones).isNotEmpty()

        // The title is set before any card loads, so the header changes as soon as the selection
        // does.
        _title.value = selectionTitle()
        _isModeSwitcherVisible.value = hasReference
        _mode.value = mode

        // All cards are reset before the first list build. Otherwise cards of the previous
        // selection would show under the new title until each loader replaced them.
        factbookCard = null
        highlightsCard = null
        selectedHighlight = null
        notes = null
        relatedBooks = emptyList()
        relatedPassages = emptyList()
        wordInfoCard = null
        sermonsCard = null
        debugCards = emptyList()
        _machineTranslation.value = TranslationViewModel.HiddenFromMenu()

        // An open target overrides the stored maximized card for this mode and may name a document
        // to expand once sermons load.
        region.openTarget?.let { target ->
            maximizedCards[mode] = target.maximizedInsightsCard
            pendingDocumentId = (target as? InsightsOpenTarget.SermonsBibleStudy)?.expandDocumentId
        }
        // Publishing here triggers the init collector's handleMaximizedCard for the new selection.
        _maximizedCard.value = maximizedCards[mode]
        // Actions are computed before the first list build, so the action row appears together
        // with the section headers.
        actions = loadActions(mode)
        updateListItems()

        // Highlights are launched for every region, whether or not the notes section is expanded.
        launch { updateHighlightStyles(region.intersectingHighlights.map { it.toInsightsNoteInfo() }) }
        // Only expanded sections of the mode start loading. A collapsed section loads when
        // toggleSection expands it.
        sectionsFor(mode)
            .filter { it in expandedSectionsFor(mode) }
            .forEach { section -> launch { loadSectionCards(section) } }
    }

    // panelSectionId is set first, so updateRegion will not reload this section's state again.
    // Each value prefers the workspace's saved copy and falls back to the repository when the
    // workspace returns null.
    private suspend fun loadPanelState(sectionId: String) {
        panelSectionId = sectionId
        expandedSections[InsightsMode.WORD] =
            workspaceManager.getExpandedInsightsSections(sectionId, InsightsMode.WORD)
                ?: insightsRepository.getExpandedWordSections(sectionId)
        expandedSections[InsightsMode.VERSE] =
            workspaceManager.getExpandedInsightsSections(sectionId, InsightsMode.VERSE)
                ?: insightsRepository.getExpandedVerseSections(sectionId)
        val savedCards = workspaceManager.getMaximizedInsightsCards(sectionId)
        maximizedCards[InsightsMode.WORD] =
            savedCards?.maximizedWordCard ?: insightsRepository.getMaximizedWordCard(sectionId)
        maximizedCards[InsightsMode.VERSE] =
            savedCards?.maximizedVerseCard ?: insightsRepository.getMaximizedVerseCard(sectionId)
        // The repository's stored option is converted to the view-model enum with toModel.
        lookupOption = insightsRepository.getLookupOption(sectionId).toModel()
    }

    /**
     * Reloads every card of the current region, dropping what was cached for it.
     */
    fun refresh() {
        // With no region there is nothing to refresh.
        val region = _insightsRegion.value ?: return
        // Removing the entries forces related books, word info and translation to fetch again
        // instead of reusing cached results.
        region.displayRegion.textRange?.let { textRange ->
            cachedRelatedBooks.remove(textRange)
            cachedWordInfos.remove(textRange)
            cachedTranslation.remove(textRange)
        }
        regionJob?.cancel()
        // Unlike updateRegion, this runs in viewModelScope and returns at once; the caller does
        // not wait for the cards.
        regionJob = viewModelScope.launch { loadRegion(region) }
    }

    fun onNavigateBack() = selectPreviousRegion()

    fun onNavigateForward() = selectNextRegion()

    fun selectNextRegion() {
        // Only asks the selection model to move; Insights itself changes only when a new region is
        // delivered.
        _insightsRegion.value?.selectionModel?.selectNextRegion()
    }

    fun selectPreviousRegion() {
        _insightsRegion.value?.selectionModel?.selectPreviousRegion()
    }

    /**
     * Switching mode changes the selection to the closest word or verse; the new region then comes
     * back through [updateRegion].
     */
    fun selectModeAtIndex(index: Int) {
        // A tab index equals the mode's ordinal, so index 1 is the second InsightsMode entry. An
        // out-of-range index is ignored.
        val mode = _modeSwitcherTabs.value.getOrNull(index) ?: return
        // Choosing the mode already shown, or any mode while the switcher is hidden, does nothing.
        if (mode == _mode.value || !_isModeSwitcherVisible.value) return
        val selectionModel = _insightsRegion.value?.selectionModel ?: return
        when (mode) {
            InsightsMode.WORD -> selectionModel.selectClosestWord()
            InsightsMode.VERSE -> selectionModel.selectClosestMilestone()
        }
    }

    /**
     * Scrolls the selection so it stays clear of the bottom [bottom] pixels plus [margin];
     * [scrollEndSignal] fires once scrolling ends.
     */
    fun scrollSelectionAbovePanel(textSelectionBounds: TextSelectionBounds, margin: Int, bottom: Int) {
        // The second argument is the y coordinate the selection must stay above. For example,
        // bounds 2000 px high with a 600 px panel give 1400.
        val selectionModel = _insightsRegion.value?.selectionModel ?: return
        selectionModel.scrollSelectionIntoView(
            textSelectionBounds,
            textSelectionBounds.resourceBounds.height() - bottom,
            margin,
            scrollEndCallback(this),
        )
    }

    fun onScrollEnd() {
        // tryEmit never suspends, so the scroll callback can call this from plain code.
        _scrollEndSignal.tryEmit(Unit)
    }

    /**
     * The first visible card, reported with how much of it (in percent) is on screen; the list
     * returns to it when a card is minimized.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setFocusedPosition(position: Int, intersection: Int) {
        // Only the position is kept. scrollToFocusedPosition emits it after a card is minimized or
        // a section is toggled.
        focusedPosition = position
    }

    fun clearFocusedPosition() {
        focusedPosition = null
    }

    private fun scrollToFocusedPosition() {
        // Nothing is emitted when no position is known, so the list stays where it is.
        focusedPosition?.let { _insightsFocusedPosition.tryEmit(it) }
    }

    // endregion

    // region Sections and list

    private fun sectionsFor(mode: InsightsMode): List<InsightsSection> {
        // The section lists fix the display order of headers, whatever order the expanded list
        // has.
        val sections = when (mode) {
            InsightsMode.WORD -> InsightsSection.wordSections
            InsightsMode.VERSE -> InsightsSection.verseSections
        }
        // The debug section is removed unless the debug flag is on, so its header never appears
        // for normal users.
        return if (keyValueStore.showDebugInsightsCards) sections else sections - InsightsSection.DEBUG_CARDS
    }

    // Gives an empty list for a mode that has no entry yet.
    private fun expandedSectionsFor(mode: InsightsMode): List<InsightsSection> =
        expandedSections[mode] ?: emptyList()

    /**
     * Notes and highlights need an account that can create notes; otherwise the locked-feature
     * screen is shown and false is returned.
     */
    fun ensureUnlockedSection(section: InsightsSection): Boolean {
        if (section == InsightsSection.NOTES_HIGHLIGHTS && !noteDao.canCreateNotes) {
            screenNavigator.navigate(LockedFeatureScreen(LockedFeature.NOTES_HIGHLIGHTS, TRACKING_SOURCE))
            return false
        }
        return true
    }

    fun toggleSection(section: InsightsSection) {
        // Works on the mode currently shown, so word and verse modes keep separate expanded sets.
        val mode = currentMode
        val expanded = expandedSectionsFor(mode)
        val isExpanding = section !in expanded
        // A newly expanded section is appended, but display order still comes from sectionsFor.
        val updated = if (isExpanding) expanded + section else expanded - section
        expandedSections[mode] = updated
        // Without a worksheet section id the change stays in memory only. Otherwise the workspace
        // is updated at once and the repository in a launched coroutine.
        panelSectionId?.let { sectionId ->
            workspaceManager.updateExpandedInsightsSections(sectionId, mode, updated)
            viewModelScope.launch {
                when (mode) {
                    InsightsMode.WORD -> insightsRepository.setExpandedWordSections(sectionId, updated)
                    InsightsMode.VERSE -> insightsRepository.setExpandedVerseSections(sectionId, updated)
                }
            }
        }
        // The list is rebuilt before the header's index is looked up, so the index matches the new
        // list.
        updateListItems()
        // indexOfFirst gives -1 when the header is missing, and takeIf turns that into null, so no
        // scroll happens.
        focusedPosition = _listItems.value.indexOfFirst { it is InsightsHeader && it.section == section }
            .takeIf { it >= 0 }
        scrollToFocusedPosition()
        // Collapsing keeps the loaded card in memory. Expanding loads the section again, even when
        // a card was already loaded.
        if (isExpanding) {
            viewModelScope.launch { loadSectionCards(section) }
        }
    }

    /**
     * Rebuilds the list: the action row, then each section of the mode with its cards when
     * expanded. A maximized card is shown alone.
     */
    internal fun updateListItems() {
        // With no region the list empties and the reference navigator hides, so no stale cards
        // remain.
        val region = _insightsRegion.value
        if (region == null) {
            _listItems.value = emptyList()
            _isReferenceNavigatorVisible.value = false
            return
        }
        val mode = currentMode
        val maximized = _maximizedCard.value
        // The maximized card is searched in every section of the mode, collapsed ones included,
        // using the maximized form of each card. If its card is not loaded yet, nothing matches
        // and the full list is shown.
        val maximizedItem = maximized?.let { card ->
            sectionsFor(mode).asSequence()
                .flatMap { cardsFor(it, isMaximized = true) }
                .firstOrNull { maximizedCardFor(it) == card }
        }
        // A matched card replaces the whole list with one copy flagged as maximized.
        _listItems.value = if (maximizedItem != null) {
            listOf((maximizedItem as ExpandableInsightsListItem).copyItem(maximized = true, canPin = canPin))
        } else {
            buildList {
                // The action row is added only when at least one action applies to the selection.
                if (actions.isNotEmpty()) add(InsightsActionViewModel(actions))
                val expanded = expandedSectionsFor(mode)
                for (section in sectionsFor(mode)) {
                    val isExpanded = section in expanded
                    // Every section of the mode gets a header, expanded or not; only expanded
                    // sections add their cards below it.
                    add(InsightsHeader(section, isExpanded))
                    if (isExpanded) {
                        // Expandable cards are copied with maximized set to false and the current
                        // pin flag; alerts and other plain items pass through unchanged.
                        addAll(cardsFor(section, isMaximized = false).map { item ->
                            (item as? ExpandableInsightsListItem)?.copyItem(maximized = false, canPin = canPin) ?: item
                        })
                    }
                }
            }
        }
        // The navigator shows exactly when no maximized card fills the list.
        _isReferenceNavigatorVisible.value = maximizedItem == null
    }

    private fun cardsFor(section: InsightsSection, isMaximized: Boolean): List<InsightsListItem> =
        when (section) {
            // Factbook previews are adjusted for the maximized or inline mode. Placeholders and
            // alerts pass unchanged.
            InsightsSection.FACTBOOK -> listOfNotNull(
                factbookCard?.let { card ->
                    if (card is InsightsFactbook.Data) card.copy(previews = card.previews.mapUIMode(isMaximized)) else card
                }
            )
            // The highlight row comes first, then the notes or the empty alert.
            InsightsSection.NOTES_HIGHLIGHTS -> buildList {
                highlightsCard?.let(::add)
                notes?.let { notes ->
                    if (notes.isEmpty()) {
                        // The empty-notes alert wording follows the mode: word mode gets the word
                        // alert, and verse mode gets the sentence alert.
                        add(if (currentMode == InsightsMode.WORD) InsightsAlert.EmptyNotesWord else InsightsAlert.EmptyNotesSentence)
                    } else {
                        addAll(notes)
                    }
                }
            }
            InsightsSection.RELATED_BOOKS -> relatedBooks
            InsightsSection.RELATED_PASSAGES -> relatedPassages
            // Data cards get surface texts adjusted for whether previews are allowed, which
            // depends on maximized mode and on whether the card is grouped.
            InsightsSection.WORD_INFO -> listOfNotNull(
                wordInfoCard?.let { card ->
                    if (card is InsightsWordInfo.Data) {
                        card.copy(surfaceTexts = card.surfaceTexts.mapIsPreviewAllowed(isMaximized, isWordInfoGrouped()))
                    } else {
                        card
                    }
                }
            )
            // The hidden state yields no card, so the translation section shows only a header
            // until a translation is requested.
            InsightsSection.TRANSLATION -> listOfNotNull(
                _machineTranslation.value.takeUnless { it is TranslationViewModel.HiddenFromMenu }
            )
            InsightsSection.SERMONS_AND_BIBLE_STUDIES -> listOfNotNull(
                sermonsCard?.let { card ->
                    if (card is InsightsSermonsAndBibleStudiesViewModel.Data) {
                        card.copy(documents = card.documents.mapDisplayMode(isMaximized))
                    } else {
                        card
                    }
                }
            )
            InsightsSection.DEBUG_CARDS -> debugCards
        }

    // Maps a list item to the key stored for it. Related books carry their resource type, so each
    // type's card is maximized separately. Items mapped to null, such as alerts, cannot be
    // maximized.
    private fun maximizedCardFor(item: InsightsListItem): MaximizedInsightsCard? = when (item) {
        is InsightsFactbook -> MaximizedInsightsCard.Factbook
        is RelatedPassageViewModel.CrossReferencesViewModel -> MaximizedInsightsCard.CrossReferences
        is RelatedPassageViewModel.ParallelPassageViewModel -> MaximizedInsightsCard.ParallelPassages
        is RelatedPassageViewModel.ReferenceRelationsViewModel -> MaximizedInsightsCard.ReferenceRelations
        is RelatedBooksViewModel.Data -> MaximizedInsightsCard.RelatedBooks(item.preview.resourceType)
        is RelatedBooksViewModel.Empty -> MaximizedInsightsCard.RelatedBooks(item.resourceType)
        is InsightsSermonsAndBibleStudiesViewModel -> MaximizedInsightsCard.SermonsBibleStudy
        is TranslationViewModel -> MaximizedInsightsCard.Translation
        is InsightsWordInfo -> MaximizedInsightsCard.WordInfo
        is InsightsDebugInfo.RichText -> MaximizedInsightsCard.DebugRichText
        is InsightsDebugInfo.ResourcePosition -> MaximizedInsightsCard.DebugResourceInfo
        else -> null
    }

    private fun setMaximizedCard(card: MaximizedInsightsCard?) {
        // The signal goes out before the list changes, so the view reports a position in the full
        // list, not in the single-card list.
        if (card != null) {
            // Remember where the list was, to return there when the card is minimized.
            _updateFocusedPositionSignal.tryEmit(Unit)
        }
        // The card is stored for the current mode before the flow changes, so a later mode switch
        // restores it.
        maximizedCards[currentMode] = card
        // Setting the flow also runs handleMaximizedCard through the init collector.
        _maximizedCard.value = card
        updateListItems()
        // Only minimizing scrolls back to the remembered card.
        if (card == null) {
            scrollToFocusedPosition()
        }
    }

    fun maximizeCard(card: InsightsListItem) {
        // Items with no maximized mapping are ignored.
        maximizedCardFor(card)?.let(::setMaximizedCard)
    }

    fun minimizeCard() {
        setMaximizedCard(null)
    }

    fun maximizeFactbookCard(openFirstPreview: Boolean) {
        setMaximizedCard(MaximizedInsightsCard.Factbook)
        if (openFirstPreview) {
            val first = (factbookCard as? InsightsFactbook.Data)?.previews?.firstOrNull() ?: return
            // Only a collapsed first preview is toggled, because toggling an expanded one would
            // collapse it.
            if (!first.isExpanded) toggleFactbookPreview(first)
        }
    }

    fun maximizeWordInfoCard() {
        setMaximizedCard(MaximizedInsightsCard.WordInfo)
    }

    fun maximizeSermonsAndBibleStudiesCard(openFirstPreview: Boolean) {
        setMaximizedCard(MaximizedInsightsCard.SermonsBibleStudy)
        if (openFirstPreview) {
            val first = (sermonsCard as? InsightsSermonsAndBibleStudiesViewModel.Data)?.documents?.firstOrNull() ?: return
            // Same guard as for factbook: only a collapsed first document is toggled open.
            if (!first.isExpanded) toggleDocument(first)
        }
    }

    fun maximizeDebugInfoCard(richTextCard: Boolean) {
        setMaximizedCard(if (richTextCard) MaximizedInsightsCard.DebugRichText else MaximizedInsightsCard.DebugResourceInfo)
    }

    /**
     * Stores the maximized card of both modes for the worksheet section.
     */
    internal suspend fun saveMaximizedCards() {
        // Without a worksheet section id nothing is saved. Both modes are saved together, to the
        // workspace and then to the repository.
        val sectionId = panelSectionId ?: return
        val wordCard = maximizedCards[InsightsMode.WORD]
        val verseCard = maximizedCards[InsightsMode.VERSE]
        workspaceManager.updateMaximizedInsightsCards(sectionId, MaximizedInsightsCards(wordCard, verseCard))
        insightsRepository.setMaximizedWordCard(sectionId, wordCard)
        insightsRepository.setMaximizedVerseCard(sectionId, verseCard)
    }

    /**
     * The banner shows the first upsell message found among the cards.
     */
    internal fun updateUpsellMessage() {
        // Priority runs from upsell list items, to factbook previews, to word info surface texts.
        // For example, a related-books card with a message wins over any factbook preview message.
        val items = _listItems.value
        _upsellMessage.value =
            items.filterIsInstance<UpsellInsightsListItem>().firstNotNullOfOrNull { it.upsellMessage }
                ?: items.filterIsInstance<InsightsFactbook.Data>()
                    .flatMap { it.previews }.firstNotNullOfOrNull { it.upsellMessage }
                ?: items.filterIsInstance<InsightsWordInfo.Data>()
                    .flatMap { it.surfaceTexts }.firstNotNullOfOrNull { it.upsellMessage }
    }

    fun pinInsightsPanel() {
        val sectionId = _insightsRegion.value?.worksheetSectionId ?: return
        insightsControl.closeMenu()
        workspaceManager.openInsightsPanel(sectionId)
    }

    // endregion

    // region Card loading (see loadSectionCards)

    private val errorAlert: InsightsAlert
        get() = if (network.isConnected()) InsightsAlert.InsightsError.ServerError else InsightsAlert.InsightsError.NetworkError

    // The short text falls back to its raw rich text when conversion returns null. The long text
    // stays null when the DTO has none.
    private fun UpsellMessageDto.toUpsellMessage(source: StorefrontShowSubscription.Source) =
        InsightsUpsellMessage(
            text = RichText.fromRichText(shortRichText, richTextSerializer, RichTextToSpannedSettings(), null) ?: shortRichText,
            marketingInfos = marketingInfos.map { it.toModel() },
            trackingSource = source,
            longText = longRichText?.let { RichText.fromRichText(it, richTextSerializer, RichTextToSpannedSettings(), null) },
        )

    internal suspend fun updateFactbookCard() {
        // A selection with no text range keeps whatever factbook card is set.
        val textRange = currentTextRange ?: return
        // The placeholder is shown before the request, so the section shows loading instead of the
        // previous card.
        factbookCard = InsightsFactbook.Placeholder()
        updateListItems()
        val result = insightsRepository.getFactbookCard(
            textRange.resource.resourceId,
            textRange.resource.version,
            textRange.indexedOffset,
            textRange.indexedLength,
        )
        // There is no cache here, so every expansion or reload fetches again. A failed request
        // becomes the network or server alert, chosen by connectivity.
        factbookCard = result.fold(
            onSuccess = { response ->
                val upsell = response.upsellMessage?.toUpsellMessage(StorefrontShowSubscription.Source.INSIGHTS_FACTBOOK)
                val previews = response.factbookDataSet?.groups.orEmpty()
                    .flatMap { it.toModelOrNull(richTextSerializer).orEmpty() }
                    .map { it.copy(isExpandable = it.uavReference != null) }
                    .mapUpsellMessage(upsell)
                if (previews.isEmpty()) {
                    // No previews after conversion gives the empty alert worded for the current
                    // mode.
                    InsightsFactbook.Alert(
                        if (currentMode == InsightsMode.WORD) InsightsAlert.EmptyFactbookWord else InsightsAlert.EmptyFactbookSentence
                    )
                } else {
                    InsightsFactbook.Data(previews)
                }
            },
            onFailure = { InsightsFactbook.Alert(errorAlert) },
        )
        updateListItems()
    }

    // Does nothing unless the card holds data. Previews are matched by isSamePreview, not by
    // equality, so a preview taken from an older list build still matches after isExpanded or
    // keyArticle changed in copies.
    private fun updateFactbookPreview(preview: FactbookPreview, transform: (FactbookPreview) -> FactbookPreview) {
        val card = factbookCard as? InsightsFactbook.Data ?: return
        factbookCard = card.copy(previews = card.previews.map {
            if (it.isSamePreview(preview)) transform(it) else it
        })
        updateListItems()
    }

    private fun FactbookPreview.isSamePreview(other: FactbookPreview) =
        title == other.title && uavReference == other.uavReference && searchQuery == other.searchQuery

    fun toggleFactbookPreview(preview: FactbookPreview) {
        // The current state is read from the card, not from the argument, so a stale preview
        // object cannot flip the state twice.
        val current = (factbookCard as? InsightsFactbook.Data)?.previews?.firstOrNull { it.isSamePreview(preview) } ?: return
        val isExpanded = !current.isExpanded
        updateFactbookPreview(preview) { it.copy(isExpanded = isExpanded) }
        // A key article is loaded only on expanding with none present. Loading, loaded, empty and
        // error states all block a reload here.
        if (isExpanded && current.keyArticle == null) {
            loadFactbookKeyArticle(preview)
        }
    }

    fun loadFactbookKeyArticle(preview: FactbookPreview) {
        // Needs a reference; the looked-up text is the preview title, or the selection's text when
        // the title is null.
        val uavReference = preview.uavReference ?: return
        val selectedText = preview.title ?: regionPlainText ?: return
        viewModelScope.launch {
            updateFactbookPreview(preview) { it.copy(keyArticle = InsightsKeyArticle.Loading) }
            // A success with no article becomes Empty. A failure records whether the device was
            // online, which the error view can use.
            val keyArticle = loadKeyArticleResult(selectedText, uavReference).fold(
                onSuccess = { data -> data?.keyArticle?.let { InsightsKeyArticle.Loaded(it) } ?: InsightsKeyArticle.Empty },
                onFailure = { InsightsKeyArticle.Error(wasKeylinkedWhileOnline = network.isConnected()) },
            )
            updateFactbookPreview(preview) { it.copy(keyArticle = keyArticle) }
        }
    }

    fun openFactbook(preview: FactbookPreview) {
        insightsControl.closeMenu()
        FactbookAppCommand().apply {
            reference = preview.uavReference
            // The search query, when present, is preferred over the title as the factbook text.
            text = preview.searchQuery ?: preview.title
        }.execute()
    }

    suspend fun openFactbookReference() {
        // Without a reference range this does nothing and the menu stays open.
        val reference = referenceRange()?.saveToString() ?: return
        insightsControl.closeMenu()
        FactbookAppCommand().apply { this.reference = reference }.execute()
    }

    internal suspend fun updateRelatedBooks() {
        // Needs a text range, a reference and a worksheet section id; if any is missing, the
        // current related-books list stays unchanged.
        val textRange = currentTextRange ?: return
        val reference = referenceRange()?.saveToString() ?: return
        val sectionId = panelSectionId ?: return
        // A cache hit shows the stored books at once without a request.
        cachedRelatedBooks[textRange]?.let {
            relatedBooks = it
            updateListItems()
            return
        }
        relatedBooks = listOf(RelatedBooksViewModel.Placeholder())
        updateListItems()
        relatedBooks = insightsRepository.getRelatedBooks(sectionId, textRange.resource.resourceId, reference).fold(
            onSuccess = { response ->
                val books = response.items.map { dto ->
                    RelatedBooksViewModel.Data(
                        preview = RelatedBooksPreview(
                            resourceId = dto.resourceId,
                            resourceType = dto.resourceType,
                            title = dto.title,
                            reference = dto.reference,
                            truncatedRichText = dto.truncatedRichText,
                            fullRichText = dto.fullRichText,
                            originalReference = reference,
                        ),
                        upsellMessage = dto.upsellMessage?.toUpsellMessage(StorefrontShowSubscription.Source.INSIGHTS_RELATED_BOOKS),
                    )
                }
                if (books.isEmpty()) listOf(InsightsAlert.EmptyRelatedBooks) else books.also { cachedRelatedBooks[textRange] = it }
            },
            onFailure = { listOf(errorAlert) },
        )
        updateListItems()
    }

    internal suspend fun updateRelatedPassages() {
        // Related passages need a Bible reference, so word selections outside Bible text keep the
        // current list.
        val range = referenceRange() ?: return
        // One placeholder per passage kind keeps the three card slots visible while loading.
        relatedPassages = listOf(
            RelatedPassageViewModel.CrossReferencesViewModel.Placeholder(),
            RelatedPassageViewModel.ParallelPassageViewModel.Placeholder(),
            RelatedPassageViewModel.ReferenceRelationsViewModel.Placeholder(),
        )
        updateListItems()
        relatedPassages = insightsRepository.getRelatedPassages(range.saveToString()).fold(
            onSuccess = { response ->
                val renderedRange = range.renderCurrentLocalePlainText()
                val passages = buildList<InsightsListItem> {
                    // Each part is added only when present and successful, so one failing part
                    // does not hide the others. Parallels may add several cards.
                    response.crossReferences?.takeIf { it.isSuccess }?.value?.let { dto ->
                        add(
                            RelatedPassageViewModel.CrossReferencesViewModel.Data(
                                fullRichText = dto.fullRichText,
                                compactRichText = dto.compactRichText,
                                upsellMessage = dto.upsellMessage?.toUpsellMessage(StorefrontShowSubscription.Source.INSIGHTS_CROSS_REFERENCES),
                            )
                        )
                    }
                    response.parallels?.takeIf { it.isSuccess }?.value?.forEach { dto ->
                        add(dto.toViewModel(renderedRange, dto.upsellMessage?.toUpsellMessage(StorefrontShowSubscription.Source.INSIGHTS_PARALLEL_PASSAGES)))
                    }
                    response.relations?.takeIf { it.isSuccess }?.value?.let { dto ->
                        add(dto.toViewModel(dto.upsellMessage?.toUpsellMessage(StorefrontShowSubscription.Source.INSIGHTS_RELATIONS_FOR_REFERENCE)))
                    }
                }
                passages.ifEmpty { listOf(InsightsAlert.EmptyRelatedPassages) }
            },
            onFailure = { listOf(errorAlert) },
        )
        updateListItems()
    }

    internal suspend fun updateDebugCards() {
        val displayRegion = _insightsRegion.value?.displayRegion ?: return
        // With the debug flag off the cards are cleared, even if the section was expanded earlier.
        if (!keyValueStore.showDebugInsightsCards) {
            debugCards = emptyList()
            updateListItems()
            return
        }
        val textRange = displayRegion.textRange
        debugCards = if (textRange == null) {
            listOf(InsightsAlert.EmptyDebugInfo)
        } else {
            // The text is built on the IO dispatcher. A missing start position prints as null
            // through the string template.
            val information = withContext(ioDispatcher) {
                buildString {
                    appendLine("Resource Id: ${textRange.resource.resourceId}")
                    appendLine("Version: ${textRange.resource.version}")
                    appendLine("Offset: ${textRange.indexedOffset}")
                    appendLine("Length: ${textRange.indexedLength}")
                    append("Position: ${textRange.start?.saveToString()}")
                }
            }
            listOf(
                InsightsDebugInfo.RichText(displayRegion.selectionRichText.orEmpty()),
                InsightsDebugInfo.ResourcePosition(information),
            )
        }
        updateListItems()
    }

    // endregion

    // region Notes and highlights

    /**
     * Notes anchored in the selection, non-empty ones first.
     */
    suspend fun updateNotes() {
        // Without a region or a text range the current notes are kept.
        val region = _insightsRegion.value ?: return
        val textRange = region.displayRegion.textRange ?: return
        // An account that cannot create notes gets an empty list, which shows the empty-notes
        // alert, not an error.
        if (!noteDao.canCreateNotes) {
            notes = emptyList()
            updateListItems()
            return
        }
        val items = withContext(ioDispatcher) {
            // DTOs without an id are skipped. Only the first anchor supplies the title and the
            // preview.
            findNoteDtos(textRange, region.displayRegion).mapNotNull { dto ->
                val id = dto.id ?: return@mapNotNull null
                val anchor = dto.anchors?.firstOrNull()
                // The title prefers the anchor's reference, then the reference looked up from its
                // text range, rendered medium-length. Failing both, it uses the resource's
                // abbreviated title.
                val title = (anchor?.reference?.raw ?: anchor?.textRange?.lookup?.reference)
                    ?.let(dataTypeManager::tryLoadReference)
                    ?.renderCurrentLocalePlainTextMedium()
                    ?: libraryCatalog.getResource(textRange.resource.resourceId)?.bestAbbreviatedTitle
                InsightsNote(
                    id = id,
                    noteContents = dto.content?.richText,
                    noteStyle = dto.style,
                    anchorCount = dto.anchors?.size,
                    title = title,
                    resourcePreview = anchor?.textRange?.let { loadPlainText(it, textRange.resource, NOTE_PREVIEW_LENGTH) },
                )
            }.sortedWith(InsightsViewModelUpdateNotesComparator())
        }
        notes = items
        updateListItems()
    }

    /**
     * Highlight row: the selection's own highlight first, then recent styles, then the palette.
     */
    internal suspend fun updateHighlightStyles(intersectingHighlights: List<InsightsNoteInfo>) {
        // The selected highlight is the first note with a real highlight and an anchor matching
        // the selection exactly. Plain notes without a highlight never count.
        val selected = intersectingHighlights.firstOrNull { note ->
            val highlight = note.style?.highlight ?: NoteHighlight.none
            highlight != NoteHighlight.none && note.anchors.orEmpty().any(::isSelected)
        }
        selectedHighlight = selected
        // A note without a markup style path is shown with its note icon style. Otherwise its
        // style is looked up by path, and an unknown path yields no selected item.
        val selectedItem = selected?.let { note ->
            val stylePath = note.style?.markupStyle
            if (stylePath == null) {
                note.style?.let { InsightsHighlight.NoteStyle(NoteIconStyle(it), isSelected = true) }
            } else {
                highlightManager.getStyleByStylePath(stylePath)?.let { InsightsHighlight.Markup(it, isSelected = true) }
            }
        }
        val defaults = defaultPalette.styles
        val recent = withContext(ioDispatcher) { highlightManager.recentStyles.orEmpty() }
        // The selected style comes first, then recent styles, then the palette. distinctBy keeps
        // the first of each style path, so the selected entry wins over its duplicates. take caps
        // the row at the palette size: with 8 palette styles, 3 recent and 1 selected, 12 entries
        // shrink to at most 8.
        val highlights = buildList<InsightsHighlight> {
            selectedItem?.let(::add)
            addAll(recent.map { InsightsHighlight.Markup(it, isSelected = false) })
            addAll(defaults.map { InsightsHighlight.Markup(it, isSelected = false) })
        }.distinctBy { (it as? InsightsHighlight.Markup)?.style?.stylePath }.take(defaults.size)
        highlightsCard = InsightsHighlightsViewModel(highlights, selected?.id, noteDao.canCreateNotes)
        updateListItems()
    }

    // Text anchors match only on equal offset and length. For example, an anchor at offset 120
    // with length 5 matches a selection at 120 with length 5, not one at 120 with length 6.
    private fun isSelected(anchor: NoteAnchorDto): Boolean {
        val displayRegion = _insightsRegion.value?.displayRegion ?: return false
        val textRange = displayRegion.textRange
        val anchorRange = anchor.textRange
        return if (anchorRange != null && textRange != null) {
            anchorRange.offset == textRange.indexedOffset && anchorRange.length == textRange.indexedLength
        } else {
            // Reference anchors match only in verse selections whose rendered reference equals the
            // anchor's rendered reference.
            val raw = anchor.reference?.raw ?: return false
            displayRegion.areMilestonesSelected() &&
                dataTypeManager.tryLoadReference(raw)?.renderCurrentLocalePlainText() ==
                referenceRange()?.renderCurrentLocalePlainText()
        }
    }

    suspend fun selectHighlightStyle(style: VisualMarkupNamedStyle) {
        // Without note rights the locked-feature screen opens and nothing is written.
        if (!noteDao.canCreateNotes) {
            screenNavigator.navigate(LockedFeatureScreen(LockedFeature.NOTES_HIGHLIGHTS, TRACKING_SOURCE))
            return
        }
        val region = _insightsRegion.value ?: return
        val textRange = region.displayRegion.textRange ?: return
        val selected = selectedHighlight
        withContext(ioDispatcher) {
            // With no highlight selected, a new one is created: for the reference in verse
            // selections that have one, or else for the text range. A selected highlight only gets
            // its style changed, keeping its highlight kind, or custom when that is missing.
            if (selected == null) {
                val reference = referenceRange()?.saveToString()
                if (region.displayRegion.areMilestonesSelected() && reference != null) {
                    ResourceNoteEditHelper.createHighlightForReference(
                        reference,
                        style.stylePath,
                        style,
                        highlightNotebookManager.getActualNotebookId(),
                    )
                } else {
                    highlightManager.createHighlightForTextRange(textRange, style)
                }
            } else {
                noteDao.updateNoteHighlightStyle(
                    selected.id,
                    style.stylePath,
                    selected.style?.highlight ?: NoteHighlight.custom,
                )
            }
        }
        // The chosen style becomes the active markup style after the write, then the menu closes.
        style.stylePath?.let { highlightManager.setActiveMarkupStylePath(it) }
        insightsControl.closeMenu()
    }

    suspend fun deleteSelectedHighlight() {
        // Only a highlight found by updateHighlightStyles can be deleted. The menu closes before
        // the note is trashed and the notes reload.
        val noteId = selectedHighlight?.id ?: return
        insightsControl.closeMenu()
        trashNote(noteId)
        selectedHighlight = null
    }

    suspend fun trashNote(id: String) {
        // The note list is reloaded after the trash, so the card reflects the removal.
        withContext(ioDispatcher) { noteDao.trashNote(id) }
        updateNotes()
    }

    suspend fun createNote() {
        if (!noteDao.canCreateNotes) {
            screenNavigator.navigate(LockedFeatureScreen(LockedFeature.NOTES_HIGHLIGHTS, TRACKING_SOURCE))
            return
        }
        val region = _insightsRegion.value ?: return
        val reference = referenceRange()?.saveToString()
        val noteId = withContext(ioDispatcher) {
            // Verse selections with a reference get a reference note; other selections get a note
            // on the text range.
            if (region.displayRegion.areMilestonesSelected() && reference != null) {
                noteDao.createNewNoteForReference(reference).id
            } else {
                noteDao.createNewNoteForTextRange(region.displayRegion.textRange).id
            }
        } ?: return
        insightsControl.closeMenu()
        screenNavigator.navigate(NotesScreen(noteId))
    }

    fun addNote(id: String) {
        insightsControl.closeMenu()
        screenNavigator.navigate(NotesScreen(id))
    }

    fun addAnchor(id: String) {
        insightsControl.closeMenu()
        screenNavigator.navigate(NotesScreen(id, addAnchor = true))
    }

    fun openHighlightStyleScreen() {
        val region = _insightsRegion.value ?: return
        val range = region.displayRegion.textRange
        // A reference is used only for verse selections. Otherwise the text range is used, and
        // with neither the screen does not open.
        val reference = if (region.displayRegion.areMilestonesSelected()) referenceRange()?.saveToString() else null
        val screen = when {
            reference != null -> HighlightStyleScreen.Reference(reference)
            range != null -> HighlightStyleScreen.Range(
                resourceId = range.resource.resourceId,
                version = range.resource.version,
                length = range.indexedLength,
                offset = range.indexedOffset,
            )
            else -> return
        }
        screenNavigator.navigate(screen)
    }

    fun openHighlightStyleUpdateScreen(id: String) {
        screenNavigator.navigate(HighlightStyleUpdateScreen(id))
    }

    // endregion

    // region Word info

    /**
     * Lemma-aware resources get the original-language card; other resources get a word lookup.
     */
    internal suspend fun updateWordInfo() {
        // Without a region or a text range the current card stays.
        val region = _insightsRegion.value ?: return
        val textRange = region.displayRegion.textRange ?: return
        // A cached card is shown without any request.
        cachedWordInfos[textRange]?.let {
            wordInfoCard = it
            updateListItems()
            return
        }
        val resource = textRange.resource
        // Resources with lemma data or a reverse interlinear use the surface-text card; every
        // other resource uses the word-lookup card.
        if (resource.supportsLemma() || resource.hasReverseInterlinear()) {
            wordInfoCard = InsightsWordInfo.Placeholder()
            updateListItems()
            val card = insightsRepository.getWordInfoCard(
                resource.resourceId,
                resource.version,
                textRange.indexedOffset,
                textRange.indexedLength,
            ).fold(
                onSuccess = { surfaceTexts -> surfaceTexts.toWordInfo() },
                onFailure = { InsightsWordInfo.Alert(errorAlert) },
            )
            wordInfoCard = card
            // Only data cards are cached, so alerts are retried on the next visit.
            if (card is InsightsWordInfo.Data) cachedWordInfos[textRange] = card
            updateListItems()
        } else {
            wordInfoCard = InsightsWordInfo.WordLookup.Placeholder()
            updateListItems()
            val selectedText = regionPlainText.orEmpty()
            val wordData = withContext(defaultDispatcher) {
                wordLookupFactory.getWordData(textRange, selectedText, true)
            }?.firstOrNull()
            // No word data gives the empty alert, which records connectivity.
            if (wordData == null) {
                wordInfoCard = InsightsWordInfo.Alert(InsightsAlert.EmptyWordInfo(network.isConnected()))
                updateListItems()
                return
            }
            // Bible resources offer only the simple tab. Others offer every option in enum order.
            val options = if (resource.isBible) listOf(InsightsLookupOption.SIMPLE) else InsightsLookupOption.entries.toList()
            // A LinkedHashMap keeps the tabs in option order; every tab starts as Loading.
            val keyArticles = LinkedHashMap<InsightsLookupOption, InsightsKeyArticle>()
            options.forEach { keyArticles[it] = InsightsKeyArticle.Loading }
            // The remembered option is used only when offered. For example, a Bible resource with
            // a saved non-simple option falls back to SIMPLE.
            val selectedOption = lookupOption.takeIf { it in options } ?: options.first()
            wordInfoCard = InsightsWordInfo.WordLookup.Data(wordData, LinkedHashMap(keyArticles), selectedOption, resource.isBible)
            updateListItems()
            // A second map receives the loaded articles. The final card is built from whatever it
            // holds after the helper calls return.
            val loaded = LinkedHashMap<InsightsLookupOption, InsightsKeyArticle>()
            if (resource.isBible) {
                updateWordInfoKeyArticle(loaded, wordData)
            } else {
                coroutineScope { updateWordInfoWithLookupData(options, loaded, this@InsightsViewModel, wordData) }
            }
            val card = InsightsWordInfo.WordLookup.Data(wordData, loaded, selectedOption, resource.isBible)
            wordInfoCard = card
            // Unlike the surface-text path, this card is cached whatever its articles hold.
            cachedWordInfos[textRange] = card
            updateListItems()
        }
    }

    private suspend fun List<com.solvolio.data.network.mobileservicesapi.models.SurfaceTextDto>.toWordInfo(): InsightsWordInfo {
        // An upsell is fetched only for surface texts that ask for one. Surface texts whose
        // original texts all fail conversion are dropped.
        val surfaceTexts = map { dto ->
            val upsell = if (dto.showUpsellMessage == true) {
                logosStoreRepository.getWordInfoUpsellMessage()?.toUpsellMessage(StorefrontShowSubscription.Source.INSIGHTS_WORD_INFO)
            } else {
                null
            }
            InsightsWordInfoSurfaceText(
                text = dto.text,
                originalTexts = dto.originalText.orEmpty().mapNotNull { it.toModel(localizedListFormatter, dataTypeManager) },
                upsellMessage = upsell,
            )
        }.filter { it.originalTexts.isNotEmpty() }
        if (surfaceTexts.isEmpty()) {
            return InsightsWordInfo.Alert(InsightsAlert.EmptyWordInfo(network.isConnected()))
        }
        // Grouping applies when the surface texts hold more than one original text in total. For
        // example, one surface text with two originals gives SINGLE_SURFACE_WORD, and two surface
        // texts with one each give MULTI_SURFACE_WORDS.
        val originalTextCount = surfaceTexts.sumOf { it.originalTexts.size }
        return InsightsWordInfo.Data(
            if (originalTextCount > 1) {
                val selection = if (surfaceTexts.size == 1) {
                    GroupedSurfaceTextSelection.SINGLE_SURFACE_WORD
                } else {
                    GroupedSurfaceTextSelection.MULTI_SURFACE_WORDS
                }
                // The first surface text is flagged through index == 0 when it is grouped.
                surfaceTexts.mapIndexed { index, surfaceText ->
                    surfaceText.copy(originalTexts = surfaceText.originalTexts.mapToGroupedOriginalTexts(index == 0, selection))
                }
            } else {
                surfaceTexts
            }
        )
    }

    /**
     * Grouped cards put all original texts of a surface text into one row of lemmas.
     */
    internal fun isWordInfoGrouped(): Boolean =
        (wordInfoCard as? InsightsWordInfo.Data)?.surfaceTexts.orEmpty()
            .any { surfaceText -> surfaceText.originalTexts.any { it.groupedSurfaceTextSelection != null } }

    internal fun updateAllOriginalTexts(transform: (InsightsWordInfoOriginalText) -> InsightsWordInfoOriginalText) {
        // Does nothing unless the card holds surface-text data.
        val card = wordInfoCard as? InsightsWordInfo.Data ?: return
        wordInfoCard = card.copy(surfaceTexts = card.surfaceTexts.map { surfaceText ->
            surfaceText.copy(originalTexts = surfaceText.originalTexts.map(transform))
        })
        // The changed card is written back to the cache, so returning to this selection keeps
        // expansion and loaded articles.
        currentTextRange?.let { textRange -> wordInfoCard?.let { cachedWordInfos[textRange] = it } }
        updateListItems()
    }

    internal fun updateAllPropertyGroups(transform: (List<InsightsWordInfoProperty>) -> List<InsightsWordInfoProperty>) {
        updateAllOriginalTexts { it.copy(properties = transform(it.properties)) }
    }

    // Original texts are matched by text and lemma reference, because the objects passed in come
    // from older list builds.
    private fun InsightsWordInfoOriginalText.isSameOriginalText(other: InsightsWordInfoOriginalText) =
        originalText == other.originalText && lemma?.reference == other.lemma?.reference

    fun toggleOriginalText(originalText: InsightsWordInfoOriginalText) {
        // The new state is the opposite of the passed item's state, then applied to every matching
        // original text.
        val isExpanded = !originalText.isExpanded
        updateAllOriginalTexts { if (it.isSameOriginalText(originalText)) it.copy(isExpanded = isExpanded) else it }
        if (isExpanded && originalText.keyArticle == null) {
            loadOriginalTextKeyArticle(originalText)
        }
    }

    fun togglePropertyGroup(lemma: InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma) {
        val isExpanded = !lemma.isExpanded
        // Only property lists that contain this lemma are expanded or collapsed.
        updateAllPropertyGroups { properties ->
            if (properties.contains(lemma)) properties.mapExpandCollapse(isExpanded, lemma) else properties
        }
        // Expanding also starts key-article loads for properties of the same lemma reference that
        // have no article yet.
        if (isExpanded) {
            (wordInfoCard as? InsightsWordInfo.Data)?.surfaceTexts.orEmpty()
                .flatMap { it.originalTexts }
                .flatMap { it.properties }
                .filterIsInstance<InsightsWordInfoProperty.KeyArticleProperty>()
                .filter { it.lemmaReference == lemma.reference && it.keyArticle == null }
                .forEach(::loadLemmaKeyArticle)
        }
    }

    private fun customResource(section: InsightsSection, resourceType: CommonResourceType): Resource? {
        val sectionId = panelSectionId ?: return null
        // Custom resources are stored per section and keyed by the resource type's string form. No
        // id gives null, and the default resource applies.
        val resourceId = insightsRepository.getAllCustomResources(sectionId)[section]?.get(resourceType.toString())
            ?: return null
        return openResourceHelper.openResource(resourceId)
    }

    private fun lexiconKeyLinkRequest(reference: IDataTypeReference?): KeyLinkRequest? {
        reference ?: return null
        val lexicon = customResource(InsightsSection.WORD_INFO, CommonResourceType.Lexicon)
        // The last argument is true exactly when no custom lexicon is set.
        return KeyLinkRequest(reference, lexicon, true, lexicon == null)
    }

    fun loadLemmaKeyArticle(lemma: InsightsWordInfoProperty.KeyArticleProperty) {
        viewModelScope.launch {
            // The request is built on the IO dispatcher because building it may open the custom
            // resource.
            val request = withContext(ioDispatcher) { lexiconKeyLinkRequest(lemma.lemmaReference) }
            loadKeyArticle({ keyArticle ->
                updateAllPropertyGroups { it.mapKeyArticle(keyArticle, lemma) }
            }, request)
        }
    }

    fun loadOriginalTextKeyArticle(originalText: InsightsWordInfoOriginalText) {
        viewModelScope.launch {
            val request = withContext(ioDispatcher) { lexiconKeyLinkRequest(originalText.lemma?.reference) }
            loadKeyArticle({ keyArticle ->
                updateAllOriginalTexts { if (it.isSameOriginalText(originalText)) it.copy(keyArticle = keyArticle) else it }
            }, request)
        }
    }

    suspend fun loadWordLookupKeyArticle(wordLookupData: InsightsWordInfo.WordLookup.Data) {
        val option = wordLookupData.selectedOption
        // The option is captured at call time, so the article lands under the tab that asked for
        // it.
        loadWordLookupKeyArticle({ keyArticle ->
            val card = wordInfoCard as? InsightsWordInfo.WordLookup.Data
            // The result is applied only if the card still holds the same word data object. An
            // article arriving after the selection changed is dropped.
            if (card != null && card.wordData === wordLookupData.wordData) {
                val keyArticles = LinkedHashMap(card.keyArticles).apply { put(option, keyArticle) }
                wordInfoCard = card.copy(keyArticles = keyArticles)
                currentTextRange?.let { textRange -> wordInfoCard?.let { cachedWordInfos[textRange] = it } }
                updateListItems()
            }
        }, wordLookupData.wordData, option.resourceType)
    }

    /**
     * Key article for [wordData] from a resource of [resourceType], the custom one when chosen.
     */
    internal suspend fun doLoadWordLookupKeyArticle(wordData: WordData, resourceType: CommonResourceType): InsightsKeyArticle =
        withContext(ioDispatcher) {
            // Any exception from the key-link lookup becomes an Error state, which records
            // connectivity.
            val result = runCatching {
                keyLinkFactory.getKeyLinkResultData(
                    customResource(InsightsSection.WORD_INFO, resourceType),
                    wordData,
                    listOf(resourceType),
                )
            }.getOrElse {
                return@withContext InsightsKeyArticle.Error(wasKeylinkedWhileOnline = network.isConnected())
            }
            val resourceId = result.resourceId
            val richText = result.previewText
            // A missing or empty resource id or preview text gives Empty; otherwise the text is
            // filtered before display.
            if (resourceId.isNullOrEmpty() || richText.isNullOrEmpty()) {
                InsightsKeyArticle.Empty
            } else {
                InsightsKeyArticle.Loaded(
                    KeyArticle(
                        richText = richTextSerializer.filterRichText(richText, keyArticleRichTextFilters),
                        resourceId = resourceId,
                        resourceVersion = result.resourceVersion,
                        indexedOffset = result.indexedOffset,
                        indexedLength = result.indexedLength,
                        resourceTitle = libraryCatalog.getResource(resourceId)?.bestTitle,
                    )
                )
            }
        }

    suspend fun selectLookupOptionAtIndex(index: Int) {
        val card = wordInfoCard as? InsightsWordInfo.WordLookup.Data ?: return
        // Tabs are read in map order, so the index matches the tab shown. An out-of-range index is
        // ignored.
        val option = card.tabs.keys.elementAtOrNull(index) ?: return
        lookupOption = option
        wordInfoCard = card.copy(selectedOption = option)
        currentTextRange?.let { textRange -> wordInfoCard?.let { cachedWordInfos[textRange] = it } }
        updateListItems()
        // The option is stored for the worksheet section after the card is updated.
        panelSectionId?.let { insightsRepository.setLookupOption(it, option.toModel()) }
    }

    /**
     * Stores the chosen resource for a section's resource type, then reloads that section.
     */
    fun setCustomResource(section: InsightsSection, resourceType: String, resourceId: String) {
        val sectionId = panelSectionId ?: return
        insightsRepository.setCustomResource(sectionId, section, resourceType, resourceId)
        // Calls the one-argument suspend overload, not this function.
        viewModelScope.launch { setCustomResource(section) }
    }

    suspend fun performWordLookupAction(action: WordLookupAction, wordData: WordData) {
        when (action) {
            WordLookupAction.LOOKUP_WORD -> lookupWord(wordData)
            WordLookupAction.LOOKUP_LEMMA -> lookupLemma(wordData)
            WordLookupAction.SEARCH_FOR_WORD -> searchForWord(wordData)
            WordLookupAction.SEARCH_FOR_LEMMA -> searchForLemma(wordData)
            WordLookupAction.OPEN_WORD_STUDY -> openWordStudy(wordData)
            WordLookupAction.CLOSE_WORD_LOOKUP -> Unit
        }
    }

    suspend fun lookupWord(wordData: WordData) {
        val resource = currentTextRange?.resource ?: return
        // Punctuation is trimmed from the word first; a null result stops the lookup.
        val key = com.solvolio.core.utility.primitives.StringUtility.trimSafePunctuation(wordData.anyText) ?: return
        val position = withContext(ioDispatcher) {
            // The key link uses the resource's language with no target resource. Without a start
            // position nothing opens.
            keyLinkManager.keyLink(KeyLinkRequest(null as Resource?, key, resource.language)).textRange?.start
        } ?: return
        navigateToPosition(position.resource.resourceId, position.saveToString())
    }

    suspend fun lookupLemma(wordData: WordData) {
        val result = keyLinkFactory.getKeyLinkResultData(null, wordData)
        // Empty strings count as missing, so no navigation happens.
        val resourceId = result.resourceId?.takeIf { it.isNotEmpty() } ?: return
        val position = result.resourcePosition?.takeIf { it.isNotEmpty() } ?: return
        navigateToPosition(resourceId, position)
    }

    private fun navigateToPosition(resourceId: String, position: String) {
        val command = ResourcePanelUtility.createLogos4AppCommand(resourceId, position, null)
        // An empty command dictionary means nothing can be opened.
        if (command.isEmpty()) return
        routeTo(ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(command))
    }

    fun navigateToReference(resourceId: String, reference: String) {
        val command = ResourcePanelUtility.createLogos4AppCommand(resourceId, null, reference)
        if (command.isEmpty()) return
        routeTo(ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(command))
    }

    private fun routeTo(uri: Uri) {
        insightsControl.closeMenu()
        // The menu closes first, then the URI is routed to open in a similar location.
        workspaceManager.route(ReadingFeatureArguments(uri), OpenLocation.SIMILAR)
    }

    suspend fun searchForWord(wordData: WordData) {
        val query = com.solvolio.core.utility.primitives.StringUtility.trimSafePunctuation(wordData.anyText) ?: return
        val resource = currentTextRange?.resource ?: return
        openWorksheetSection(createSearchCommand(query, resource))
    }

    suspend fun searchForLemma(wordData: WordData) {
        val lemma = wordData.wordStudyKey?.lemma ?: return
        val resource = currentTextRange?.resource ?: return
        // The search term is the study surface text when present, or else the lemma. A null
        // command opens nothing.
        val searchTerm = Ref.ObjectRef<CharSequence>().apply { element = wordData.wordStudyKey?.surfaceText ?: lemma }
        createSearchAppCommand(lemma, wordData.wordStudyKey?.surfaceText, searchTerm, resource)?.let { openWorksheetSection(it) }
    }

    fun searchForLemma(lemma: ILemmaReference) {
        val resource = currentTextRange?.resource ?: return
        viewModelScope.launch {
            val searchTerm = Ref.ObjectRef<CharSequence>().apply { element = lemma.text }
            createSearchAppCommand(lemma.saveToString(), lemma.text, searchTerm, resource)?.let { openWorksheetSection(it) }
        }
    }

    fun openWordStudy(lemma: InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma) {
        openWordStudy(lemma.text, lemma.referenceString, lemma.wordNumberReference)
    }

    fun openWordStudy(keyArticleProperty: InsightsWordInfoProperty.KeyArticleProperty) {
        openWordStudy(keyArticleProperty.lemmaText, keyArticleProperty.referenceString, keyArticleProperty.wordNumberReference)
    }

    private fun openWordStudy(word: String?, lemma: String?, wordNumber: String?) {
        val command = BibleWordStudyAppCommand().apply {
            this.word = word
            this.lemma = lemma
            this.wordNumber = wordNumber
        }
        viewModelScope.launch { openWorksheetSection(command) }
    }

    suspend fun openWordStudy(wordData: WordData) {
        val command = BibleWordStudyAppCommand().apply {
            // The study surface text is preferred over the plain text for the word.
            word = (wordData.studySurfaceText ?: wordData.text)?.toString()
            lemma = wordData.wordStudyKey?.lemma
            wordNumber = wordData.wordStudyKey?.wordNumber
        }
        openWorksheetSection(command)
    }

    /**
     * Word study for the selected word; the lemma comes from the word lookup when the resource
     * supports lemmas.
     */
    suspend fun openWordStudy() {
        // Only a single word qualifies. For example, "grace" opens a study, while "by grace"
        // contains whitespace and does nothing.
        val word = regionPlainText?.trim()?.takeUnless { it.any(Char::isWhitespace) } ?: return
        val command = BibleWordStudyAppCommand().apply {
            this.word = word
            lemma = if (currentTextRange?.resource?.supportsLemma() == true) {
                (wordInfoCard as? InsightsWordInfo.WordLookup.Data)?.wordData?.wordStudyKey?.lemma
            } else {
                null
            }
        }
        openWorksheetSection(command)
    }

    // endregion

    // region Translation

    internal suspend fun updateMachineTranslation() {
        updateMachineTranslationForMenu()
    }

    suspend fun updateMachineTranslationForMenu() {
        val region = _insightsRegion.value ?: return
        val textRange = region.displayRegion.textRange ?: return
        val resource = textRange.resource
        val selectedText = regionPlainText.orEmpty()
        // Short selections in lemma resources are covered by the word info card.
        if ((resource.hasReverseInterlinear() || resource.supportsLemma()) && selectedText.length < 30) {
            _machineTranslation.value = TranslationViewModel.HiddenFromMenu()
            updateListItems()
            return
        }
        // A cached translation for this range is reused without a request.
        cachedTranslation[textRange]?.let {
            _machineTranslation.value = it
            updateListItems()
            return
        }
        updateMachineTranslation(textRange)
    }

    // Skips the short-selection rule and the cache, so the modal always requests anew.
    suspend fun updateMachineTranslationForModal() {
        val textRange = currentTextRange ?: return
        updateMachineTranslation(textRange)
    }

    private suspend fun updateMachineTranslation(textRange: ResourceTextRange) {
        val resource = textRange.resource
        val target = keyValueStore.targetTranslationLanguage
        // Checks run in order: a locked license hides the card, the resource may forbid
        // translation, and a source already in the target written language gives a no-op state.
        // Only then is a request sent.
        _machineTranslation.value = when {
            !licenseManager.isMachineTranslationUnlocked() -> TranslationViewModel.HiddenFromMenu()
            resource.isNoMachineTranslation -> TranslationViewModel.ResourceProhibitsTranslation()
            Locale.forLanguageTag(resource.language).writtenLanguageEquals(target) -> TranslationViewModel.NoOpTranslation()
            else -> {
                val isSingleWord = regionPlainText?.trim()?.none(Char::isWhitespace) == true
                // Loading is published and the list rebuilt before the request suspends, so the
                // card shows progress. The when's result then replaces it.
                _machineTranslation.value = TranslationViewModel.Loading(isSingleWord, maximized = false, canPin = false)
                updateListItems()
                val result = machineTranslationClient.translateMultiWord(
                    TranslateMultiWordRequestDto(
                        targetLanguage = target.toLanguageTag(),
                        mode = TranslationMode.Selection,
                        resourceId = resource.resourceId,
                        resourceVersion = resource.version,
                        selection = ResourceRangeDto(textRange.indexedOffset, textRange.indexedLength),
                    )
                )
                // Credits are marked for refresh after every request, whatever its result.
                aiCreditsRepository.forceUpdateNextTime()
                result.toTranslationViewModel()
            }
        }
        updateListItems()
    }

    private fun MachineTranslationResult<MachineTranslation>.toTranslationViewModel(): TranslationViewModel =
        when (this) {
            is MachineTranslationResult.Success -> {
                val translatedText = data.translationRichText
                val usage = data.userUsagePercent
                val remainingDays = data.userUsageDaysRemaining
                val provider = data.provider?.let { TranslationProvider(it.title, it.link) }
                val error = data.error
                val message = error?.message
                // With no error kind the result is Loaded, or Empty when there is no text.
                when (error?.kind) {
                    null -> if (translatedText != null) {
                        TranslationViewModel.Loaded(translatedText, usage, remainingDays, provider)
                    } else {
                        TranslationViewModel.Empty()
                    }
                    ErrorKind.Blocking, ErrorKind.unknown -> when {
                        (usage ?: 0.0) > 100.0 && remainingDays != null -> TranslationViewModel.QuotaReached(remainingDays)
                        message != null && error?.supportsRetry == true -> TranslationViewModel.RetryableBlockedServerError(message)
                        else -> TranslationViewModel.FinalBlockedServerError(message)
                    }
                    ErrorKind.Permissive -> when {
                        // A permissive error keeps the translated text when there is one; without
                        // text it is treated as final and blocking.
                        translatedText == null -> TranslationViewModel.FinalBlockedServerError(message)
                        error?.supportsRetry == true -> TranslationViewModel.RetryablePermissibleServerError(
                            translatedText, usage, remainingDays, provider, message.orEmpty(),
                        )
                        else -> TranslationViewModel.FinalPermissibleServerError(
                            translatedText, usage, remainingDays, provider, message.orEmpty(),
                        )
                    }
                }
            }
            // Network and server failures both show the network error state.
            MachineTranslationResult.Error.Network, MachineTranslationResult.Error.Server -> TranslationViewModel.NetworkError()
            MachineTranslationResult.Error.Request -> TranslationViewModel.RequestError()
        }

    fun revertTranslationTo(translation: TranslationViewModel) {
        _machineTranslation.value = translation
        updateListItems()
    }

    suspend fun createCopyTextForTranslation(): CharSequence? {
        // Only a loaded translation can be copied; an empty plain text also gives null.
        val richText = (_machineTranslation.value as? TranslationViewModel.Loaded)?.translatedText ?: return null
        return withContext(defaultDispatcher) {
            val plainText = RichText.fromRichText(richText, richTextSerializer, RichTextToSpannedSettings(), null)
                ?.toString()?.takeIf { it.isNotEmpty() } ?: return@withContext null
            RichText.createCharSequenceForCopyPaste(plainText, richText)
        }
    }

    // endregion

    // region Sermons and Bible studies

    internal suspend fun updateSermonsAndBibleStudies() {
        val reference = referenceRange() ?: return
        // The card is cleared before loading, so the section shows no card until the results
        // arrive.
        sermonsCard = null
        updateListItems()
        // Sermons and Bible studies load at the same time. A failure in either fails the whole
        // scope, and the card shows the error alert.
        sermonsCard = runCatching {
            coroutineScope {
                val sermons = async {
                    sermonsRepository.loadAndGetDocumentsIntersectingReference(reference).map { (ref, info) ->
                        ref to InsightsDocument(
                            id = info.documentId,
                            title = info.title,
                            details = sermonDetails(info.documentId, ref),
                            kind = InsightsDocumentKind.SERMON,
                            displayMode = InsightsDocumentDisplayMode.HEADER_ONLY,
                            isExpandable = true,
                        )
                    }
                }
                val bibleStudies = async {
                    bibleStudiesRepository.loadAndGetDocumentsIntersectingReference(reference).map { (ref, info) ->
                        ref to InsightsDocument(
                            id = info.documentId,
                            title = info.title,
                            details = InsightsDocumentDetails(listOf(ref.renderCurrentLocalePlainText()), null, null, null, null),
                            kind = InsightsDocumentKind.BIBLE_STUDY,
                            displayMode = InsightsDocumentDisplayMode.HEADER_ONLY,
                            isExpandable = true,
                        )
                    }
                }
                listOf(sermons, bibleStudies).awaitAll().flatten()
            }
        }.fold(
            onSuccess = { documents ->
                val sorted = documents
                    .sortedWith(
                        InsightsViewModelUpdateSermonsComparator(
                            Comparator<Pair<IDataTypeReference, InsightsDocument>> { a, b -> a.first.compareTo(b.first) }
                        )
                    )
                    .map { it.second }
                if (sorted.isEmpty()) {
                    InsightsSermonsAndBibleStudiesViewModel.Alert(InsightsAlert.EmptySermonsAndBibleStudies)
                } else {
                    InsightsSermonsAndBibleStudiesViewModel.Data(sorted)
                }
            },
            onFailure = { InsightsSermonsAndBibleStudiesViewModel.Alert(errorAlert) },
        )
        updateListItems()
        // The pending id is cleared even when no document matches, so it is used at most once.
        pendingDocumentId?.let { documentId ->
            pendingDocumentId = null
            (sermonsCard as? InsightsSermonsAndBibleStudiesViewModel.Data)?.documents
                ?.firstOrNull { it.id == documentId }
                ?.let(::toggleDocument)
        }
    }

    private suspend fun sermonDetails(documentId: String, reference: IDataTypeReference): InsightsDocumentDetails {
        // A failed document request leaves speaker, location and date null; the reference is still
        // shown.
        val info = sermonsApi.getSermonDocument(GetSermonDocumentRequestDto(id = documentId))
            .getOrNull()?.sermon?.content?.info
        return InsightsDocumentDetails(
            renderedReferences = listOf(reference.renderCurrentLocalePlainText()),
            speaker = info?.author?.name,
            location = info?.church?.title,
            date = info?.date?.let(::parseDate),
            description = null,
        )
    }

    // A full date-time with offset is tried first. Otherwise the first ten characters are read as
    // an ISO local date at midnight in the device zone, and failing both the result is null.
    private fun parseDate(value: String): Date? =
        runCatching { Date.from(OffsetDateTime.parse(value).toInstant()) }.getOrNull()
            ?: runCatching { Date.from(LocalDate.parse(value.take(10)).atStartOfDay(ZoneId.systemDefault()).toInstant()) }.getOrNull()

    private fun updateDocument(document: InsightsDocument, transform: (InsightsDocument) -> InsightsDocument) {
        val card = sermonsCard as? InsightsSermonsAndBibleStudiesViewModel.Data ?: return
        // Documents are matched by id, since the one passed in may come from an older list build.
        sermonsCard = card.copy(documents = card.documents.map { if (it.id == document.id) transform(it) else it })
        updateListItems()
    }

    fun toggleDocument(document: InsightsDocument) {
        val isExpanded = !document.isExpanded
        updateDocument(document) { it.copy(isExpanded = isExpanded) }
        // Content loads on expanding only when there is none or the last load failed. A missing
        // result becomes the Error state.
        if (isExpanded && (document.content == null || document.content is InsightsDocumentContent.Error)) {
            viewModelScope.launch {
                updateDocument(document) { it.copy(content = InsightsDocumentContent.Loading) }
                val richText = when (document.kind) {
                    InsightsDocumentKind.SERMON ->
                        sermonsApi.getSermonRichTextContent(GetSermonRichTextContentRequestDto(id = document.id, contentOnly = true))
                            .getOrNull()?.content
                    InsightsDocumentKind.BIBLE_STUDY ->
                        bibleStudyBuilderApi.getBibleStudyRichTextContent(GetBibleStudyRichTextContentRequestDto(id = document.id))
                            .getOrNull()?.content
                }
                val content = richText?.let { InsightsDocumentContent.Loaded(it) } ?: InsightsDocumentContent.Error
                updateDocument(document) { it.copy(content = content) }
            }
        }
    }

    fun openDocument(document: InsightsDocument) {
        // The kind name tells the document command which document type to open.
        val kindName = when (document.kind) {
            InsightsDocumentKind.SERMON -> "Sermon"
            InsightsDocumentKind.BIBLE_STUDY -> "BibleStudy"
        }
        insightsControl.closeMenu()
        DocumentAppCommand(document.id, document.title, kindName).execute()
    }

    // endregion

    // region Selection actions

    private suspend fun loadActions(mode: InsightsMode): List<InsightsAction> {
        val textRange = currentTextRange ?: return emptyList()
        val resource = textRange.resource
        val hasReference = referenceRange() != null
        val isTranslationUnlocked = licenseManager.isMachineTranslationUnlocked()
        val isAiAssistantUnlocked = licenseManager.isAiAssistantUnlocked()
        val isSummaryUnlocked = articleSummaryFeatureGate.isUnlocked(resource)
        val canReportTypos = accountsRepository.isAuthenticated && settingsModel.canReportTypos()
        // Filtering entries keeps enum order in the action row.
        return InsightsAction.entries.filter { action ->
            when (action) {
                InsightsAction.ASK, InsightsAction.EXPLAIN -> isAiAssistantUnlocked
                InsightsAction.WORD_STUDY -> mode == InsightsMode.WORD
                InsightsAction.PASSAGE_GUIDE,
                InsightsAction.EXEGETICAL_GUIDE,
                InsightsAction.TEXT_COMPARISON,
                InsightsAction.FACTBOOK_REFERENCE -> hasReference
                InsightsAction.CLIPPING, InsightsAction.VISUAL_COPY -> mode == InsightsMode.VERSE
                InsightsAction.TRANSLATE -> isTranslationUnlocked
                InsightsAction.SUMMARIZE_ARTICLE -> isSummaryUnlocked
                InsightsAction.REPORT_TYPO -> canReportTypos
                // Connectivity is checked only when actions load, so the inline search action does
                // not appear or vanish later.
                InsightsAction.SEARCH_INLINE -> network.isConnected()
                InsightsAction.COPY,
                InsightsAction.FAVORITES,
                InsightsAction.NOTE,
                InsightsAction.SEARCH,
                InsightsAction.SHARE -> true
            }
        }
    }

    /**
     * Actions the view model carries out itself; the view handles copying, sharing, clippings,
     * favorites, typo reports, translation and the study assistant.
     */
    suspend fun handleSelectedAction(action: InsightsAction) {
        // Actions not listed return without recording usage; the view handles them.
        when (action) {
            InsightsAction.FACTBOOK_REFERENCE -> openFactbookReference()
            InsightsAction.EXEGETICAL_GUIDE -> openExegeticalGuide()
            InsightsAction.NOTE -> createNote()
            InsightsAction.PASSAGE_GUIDE -> openPassageGuide()
            InsightsAction.SEARCH -> searchSelection()
            InsightsAction.SEARCH_INLINE -> searchInlineSelection()
            InsightsAction.TEXT_COMPARISON -> openTextComparison()
            InsightsAction.VISUAL_COPY -> showVisualCopy()
            InsightsAction.WORD_STUDY -> openWordStudy()
            InsightsAction.SUMMARIZE_ARTICLE -> summarizeArticle()
            else -> return
        }
        // The usage event is recorded after the action finishes, and only for actions handled
        // here.
        action.recordUsageEvent()
    }

    private fun referenceRange(): IBibleReference? {
        val milestones = _insightsRegion.value?.displayRegion?.milestones ?: return null
        // Builds an approximated Bible reference range from the milestones, converting as needed;
        // null when none applies.
        return DataTypeUtility.tryCreateApproximatedBibleReferenceRangeWithConversion(Milestone.toReferences(milestones))
    }

    private fun selectionTitle(): String? {
        val displayRegion = _insightsRegion.value?.displayRegion ?: return null
        val references = Milestone.toBibleReferences(displayRegion.milestones)
        // A verse selection with references is titled by its rendered range. Otherwise the trimmed
        // text is used.
        return if (displayRegion.areMilestonesSelected() && references.isNotEmpty()) {
            DataTypeUtility.tryCreateApproximatedBibleReferenceRangeWithConversion(references)?.renderCurrentLocalePlainText()
        } else {
            regionPlainText?.trim()
        }
    }

    // Order matters: an original-language resource, even a Bible, searches within that resource;
    // other Bibles search the top Bible; everything else searches all resources.
    private fun createSearchCommand(query: String, resource: Resource): SearchAppCommand = when {
        LanguageUtilities.isOriginalLanguage(resource.language) -> searchAppCommandFactory.createForResource(query, resource)
        resource.isBible -> searchAppCommandFactory.createForTopBible(query)
        else -> searchAppCommandFactory.createForAll(query)
    }

    private suspend fun openWorksheetSection(command: AppCommand) {
        insightsControl.closeMenu()
        // The command is saved to its string form for the worksheet section.
        workspaceManager.updateOpenWorksheetSection(command.save().toString())
    }

    suspend fun searchSelection() {
        val displayRegion = _insightsRegion.value?.displayRegion ?: return
        val resource = displayRegion.textRange?.resource ?: return
        val reference = referenceRange()
        // A Bible verse selection searches for its reference as a bible: query. Any other
        // selection searches its trimmed text.
        val query = if (resource.isBible && displayRegion.areMilestonesSelected() && reference != null) {
            "bible:\"${reference.renderCurrentLocalePlainText()}\""
        } else {
            com.solvolio.core.utility.primitives.StringUtility.trimSafePunctuation(regionPlainText) ?: return
        }
        openWorksheetSection(createSearchCommand(query, resource))
    }

    fun searchInlineSelection() {
        val query = regionPlainText?.trim()?.takeIf { it.isNotEmpty() } ?: return
        searchInline(query)
    }

    /**
     * Searches within the worksheet section's resource; when [lockedFeature] is given, signed-out
     * users get its locked-feature screen instead.
     */
    fun searchInline(query: String, lockedFeature: LockedFeature? = null) {
        // The locked screen is shown only when a feature is named and the user is signed out.
        if (lockedFeature != null && !accountsRepository.isAuthenticated) {
            screenNavigator.navigate(LockedFeatureScreen(lockedFeature, TRACKING_SOURCE))
            return
        }
        val sectionId = _insightsRegion.value?.worksheetSectionId ?: return
        val section = workspaceManager.getWorksheetSectionForId(sectionId) ?: return
        insightsControl.closeMenu()
        // The section's settings are copied and only the inline query is added before the section
        // is updated and shown.
        val settings = ParametersDictionary(section.settings)
        settings["InlineSearchQuery"] = query
        workspaceManager.updateAndGoToSection(section, settings.toString())
    }

    suspend fun openExegeticalGuide() {
        val reference = referenceRange()?.saveToString() ?: return
        openWorksheetSection(ExegeticalGuideAppCommand(reference))
    }

    suspend fun openPassageGuide() {
        val reference = referenceRange()?.saveToString() ?: return
        openWorksheetSection(PassageGuideAppCommand(reference))
    }

    suspend fun openTextComparison() {
        val reference = referenceRange()?.saveToString() ?: return
        // Without the text-comparison license the locked-feature screen opens instead.
        if (licenseManager.isTextComparisonUnlocked()) {
            openWorksheetSection(TextComparisonAppCommand(reference))
        } else {
            screenNavigator.navigate(LockedFeatureScreen(LockedFeature.TEXT_COMPARISON, TRACKING_SOURCE))
        }
    }

    fun showVisualCopy() {
        // Signed-out users get the locked screen. Otherwise a resource, the selected text and a
        // reference are all needed.
        if (!accountsRepository.isAuthenticated) {
            screenNavigator.navigate(LockedFeatureScreen(LockedFeature.VISUAL_COPY, TRACKING_SOURCE))
            return
        }
        val resource = currentTextRange?.resource ?: return
        val selectedText = regionPlainText ?: return
        val reference = referenceRange()?.saveToString() ?: return
        insightsControl.closeMenu()
        screenNavigator.navigate(VisualCopyScreen(resource.resourceId, selectedText, reference, resource.isBible))
    }

    fun summarizeArticle() {
        val textRange = currentTextRange ?: return
        insightsControl.closeMenu()
        ArticleSummaryNavigator.navigate(textRange.resource, textRange.indexedOffset, textRange.indexedLength, screenNavigator)
    }

    fun createStudyAssistantAttachment(): LibraryTextRangeDto? {
        val textRange = currentTextRange ?: return null
        return LibraryTextRangeDto(
            resourceId = textRange.resource.resourceId,
            resourceVersion = textRange.resource.version,
            indexedOffset = textRange.indexedOffset,
            indexedLength = textRange.indexedLength,
        )
    }

    // The export runs on the default dispatcher. More than one Bible reference among the
    // milestones marks the selection as multiple verses.
    private suspend fun exportSelection(): ContentExportDto? {
        val displayRegion = _insightsRegion.value?.displayRegion ?: return null
        val textRange = displayRegion.textRange ?: return null
        val richText = displayRegion.selectionRichText ?: return null
        return withContext(defaultDispatcher) {
            contentExportEngine.export(
                richTextContent = richText,
                resourceId = textRange.resource.resourceId,
                isBible = textRange.resource.isBible,
                multipleBibleVerses = Milestone.toBibleReferences(displayRegion.milestones).size > 1,
                textRange = textRange,
                referenceRange = referenceRange(),
            )
        }
    }

    suspend fun getShareData(): ShareData? {
        // Needs a start position and a successful export; otherwise null.
        val start = currentTextRange?.start ?: return null
        val export = exportSelection() ?: return null
        return ShareData(
            selectedText = export.plainTextContentWithoutCitation,
            citationPlainText = export.citationPlainText,
            startPosition = start,
            reference = referenceRange(),
        )
    }

    suspend fun createCopyTextForSelection(): InsightsCopyText? {
        val export = exportSelection() ?: return null
        return InsightsCopyText(
            copyText = RichText.createCharSequenceForCopyPaste(export.plainText, export.richText),
            htmlText = export.htmlText,
        )
    }

    /**
     * Adds the selection to favorites, by reference when it has one; null when it could not be
     * added.
     */
    suspend fun addToFavorites(): FavoriteItem? {
        val textRange = currentTextRange ?: return null
        val resource = textRange.resource
        val reference = referenceRange()
        // A selection with a reference is saved by reference; otherwise by its start position.
        val command = ResourcePanelUtility.createLogos4AppCommand(
            resource.resourceId,
            if (reference == null) textRange.start?.saveToString() else null,
            reference?.saveToString(),
        )
        val resourceTitle = libraryCatalog.getResource(resource.resourceId)?.let {
            // Bibles use the abbreviated title and other resources the full title; the resource id
            // is used when the catalog has no entry.
            if (resource.isBible) it.bestAbbreviatedTitle else it.bestTitle
        } ?: resource.resourceId
        // With a reference the title reads "<resource title>: <reference>". A failed create gives
        // null.
        val title = reference?.let { "$resourceTitle: ${it.renderCurrentLocalePlainText()}" } ?: resourceTitle
        return favoritesRepository.createFavorite(title, command.toString(), resource.resourceId).getOrNull()
    }

    // endregion

    companion object {
        private const val TRACKING_SOURCE = "Insights"
        /**
         * Upper bound in characters on each note's resource preview.
         */
        private const val NOTE_PREVIEW_LENGTH = 200

        /**
         * Applied to key article rich text before it is shown in a card.
         */
        internal val keyArticleRichTextFilters: List<RichTextFilter> =
            listOf(RichTextRemoveFontSizeFilter(), RichTextRemoveEmptyParagraphsFilter())
    }
}
