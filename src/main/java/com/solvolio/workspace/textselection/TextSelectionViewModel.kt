/*
 * Runs the text selection menu for a displayed resource. showTextSelectionMenu first clears the
 * content flows. It then derives the selected text, the title and a filtered action list, builds a
 * SelectionPresentation and marks the menu VISIBLE. Finally it launches child coroutines that fill
 * highlight styles, notes, factbook groups, word lookup and, when a source language is found,
 * machine translation. The stored presentation, selectedText and sectionId are shared state that
 * the action methods read, and cleanup clears them whenever the menu is hidden or closed, so
 * actions called afterwards return early. Most actions close the menu before routing through the
 * workspace manager or the screen navigator.
 */
package com.solvolio.workspace.textselection

import android.graphics.Rect
import android.icu.text.BreakIterator
import android.util.Log

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.aicredits.IAiCreditsRepository
import com.solvolio.architecture.keyvalue.KeyValueStore
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.reports.ReportsPanelArguments
import com.solvolio.commonlogos.resourcedisplay.IHighlightingManager
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourceNoteEditHelper
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel
import com.solvolio.commonlogos.resourcedisplay.selection.loadSelectionPlainText
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.commonlogos.wordlookup.presenter.KeyLinkFactory
import com.solvolio.commonlogos.wordlookup.presenter.WordLookupFactory
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.infrastructure.injection.coroutines.DefaultDispatcher
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.machinetranslationapi.v1.client.IMachineTranslationApiClient
import com.solvolio.data.network.machinetranslationapi.v1.client.MachineTranslation
import com.solvolio.data.network.machinetranslationapi.v1.client.MachineTranslationResult
import com.solvolio.data.network.machinetranslationapi.v1.models.ErrorKind
import com.solvolio.data.network.machinetranslationapi.v1.models.ResourceRangeDto
import com.solvolio.data.network.machinetranslationapi.v1.models.TranslateMultiWordRequestDto
import com.solvolio.data.network.machinetranslationapi.v1.models.TranslateSingleWordRequestDto
import com.solvolio.data.network.machinetranslationapi.v1.models.TranslationMode
import com.solvolio.data.network.mobileapi.client.IMobileApiClient
import com.solvolio.data.network.utilities.ConnectivityUtility
import com.solvolio.data.network.utilities.Network
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient
import com.solvolio.data.xamarin.notesapi.v1.models.NoteAnchorDto
import com.solvolio.data.xamarin.notesapi.v1.models.NoteAnchorTextRangeDto
import com.solvolio.data.xamarin.notesapi.v1.models.NoteHighlight
import com.solvolio.datatypes.DataTypeUtility
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.FavoriteItem
import com.solvolio.digitallibrary.FavoritesManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ILicenseManager
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.Milestone
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceDisplayRegion
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.ResourceScroller
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.digitallibrary.ResourceUtility
import com.solvolio.digitallibrary.SharedResourceDisplayTrackerUtility
import com.solvolio.digitallibrary.resource.summary.ArticleSummaryNavigator
import com.solvolio.digitallibrary.resource.summary.IArticleSummaryFeatureGate
import com.solvolio.digitallibrary.utility.LanguageUtilities
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.documents.contracts.notes.NoteInfo
import com.solvolio.documents.contracts.notes.NoteMarkupUtility
import com.solvolio.navigation.AppCommand
import com.solvolio.navigation.BibleWordStudyAppCommand
import com.solvolio.navigation.ExegeticalGuideAppCommand
import com.solvolio.navigation.FactbookAppCommand
import com.solvolio.navigation.IScreenNavigator
import com.solvolio.navigation.ISearchAppCommandFactory
import com.solvolio.navigation.PassageGuideAppCommand
import com.solvolio.navigation.TextComparisonAppCommand
import com.solvolio.notes.model.DefaultHighlightNotebookManager
import com.solvolio.notes.model.NoteDao
import com.solvolio.notes.model.NoteIconStyle
import com.solvolio.notestool.HighlightStyleScreen
import com.solvolio.notestool.HighlightStyleUpdateScreen
import com.solvolio.notestool.INotesToolMilestoneCache
import com.solvolio.notestool.NotesScreen
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.filters.RichTextBibleTextOnlyFilter
import com.solvolio.utility.ParametersDictionary
import com.solvolio.utility.StringUtility
import com.solvolio.utility.android.LengthUtility
import com.solvolio.utility.android.RichText
import com.solvolio.richtext.RichTextToPlainTextSettings
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.android.writtenLanguageEquals
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.VisualCopyScreen
import com.solvolio.workspace.textselection.actions.TextSelectionAction
import com.solvolio.workspace.textselection.factbook.models.FactbookViewModel
import com.solvolio.workspace.textselection.factbook.models.toModelOrNull
import com.solvolio.workspace.textselection.highlight.HighlightPalette
import com.solvolio.workspace.textselection.highlight.SelectionHighlight
import com.solvolio.workspace.textselection.machinetranslation.ForbiddenSourceLanguage
import com.solvolio.workspace.textselection.machinetranslation.TranslationProvider
import com.solvolio.workspace.textselection.machinetranslation.TranslationViewModel
import com.solvolio.workspace.textselection.notes.TextSelectionNote
import com.solvolio.workspace.textselection.wordlookup.SelectionWordData

import java.util.Locale
import java.util.regex.Pattern

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Work is split across two injected dispatchers: defaultDispatcher handles note queries, word
 * lookup, key links and copy text, while ioDispatcher handles the license check, factbook loading
 * and note plain text.
 */
class TextSelectionViewModel(
    private val keyValueStore: KeyValueStore,
    private val highlightManager: IHighlightingManager,
    private val screenNavigator: IScreenNavigator,
    private val workspaceManager: IWorkspaceManager,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val mobileApiClient: IMobileApiClient,
    private val dataTypeManager: IDataTypeManager,
    private val licenseManager: ILicenseManager,
    private val machineTranslationClient: IMachineTranslationApiClient,
    private val accountsRepository: AccountsRepository,
    private val settingsModel: SettingsModel,
    private val searchAppCommandFactory: ISearchAppCommandFactory,
    private val mobileReaderApiClient: MobileReaderApiClient,
    private val richTextSerializer: ResourceRichTextSerializer,

    private val defaultPalette: HighlightPalette,
    private val libraryCatalog: ILibraryCatalog,
    private val notesMilestoneCache: INotesToolMilestoneCache,
    private val keyLinkFactory: KeyLinkFactory,
    private val wordLookupFactory: WordLookupFactory,
    private val noteDao: NoteDao,
    private val display: Display,
    private val aiCreditsRepository: IAiCreditsRepository,
    private val articleSummaryFeatureGate: IArticleSummaryFeatureGate,
    private val network: Network,
) {

    /**
     * Returned by getShareData: the selected plain text, the start position of the selected range,
     * and the approximated reference range, which is null when no range can be built from the
     * milestones.
     */
    data class ShareData(
        val selectedText: String,
        val startPosition: ResourcePosition,
        val reference: IBibleReference?,
    )

    /**
     * Holds a string resource id. showError writes the id and resets the value to null on the very
     * next line.
     */
    private val _error = MutableStateFlow<Int?>(null)

    /**
     * Starts CLOSED. It becomes VISIBLE only after showTextSelectionMenu has assigned
     * presentation, and becomes HIDDEN or CLOSED through hideTextSelectionMenu or
     * closeTextSelectionMenu. refreshTextSelectionMenu and scrollSelectionIntoView do nothing
     * unless it is VISIBLE.
     */
    private val _visibility = MutableStateFlow(SelectionMenuVisibility.CLOSED)
    val visibility: StateFlow<SelectionMenuVisibility> = _visibility

    /**
     * Filled by updateNotes and sorted by abbreviated resource title. It stays empty when notes
     * cannot be created.
     */
    private val _notes = MutableStateFlow<List<TextSelectionNote>>(emptyList())
    val notes: StateFlow<List<TextSelectionNote>> = _notes

    /**
     * Receives the same list as wordLookup in updateWordLookup.
     */
    private val _wordInfo = MutableStateFlow<List<SelectionWordData>>(emptyList())
    val wordInfo: StateFlow<List<SelectionWordData>> = _wordInfo

    /**
     * openWordStudy takes its lemma from the first entry here, and only when that entry is
     * SelectionWordData.Data.
     */
    private val _wordLookup = MutableStateFlow<List<SelectionWordData>>(emptyList())
    val wordLookup: StateFlow<List<SelectionWordData>> = _wordLookup

    /**
     * Holds a single group containing one Placeholder while the factbook request runs, then the
     * converted groups.
     */
    private val _factbookGroups = MutableStateFlow<List<List<FactbookViewModel>>>(emptyList())
    val factbookGroups: StateFlow<List<List<FactbookViewModel>>> = _factbookGroups

    /**
     * Ordered with the selected highlight first, then recent styles, then palette defaults. It is
     * capped at the palette's size by updateHighlightStyles.
     */
    private val _highlightStyles = MutableStateFlow<List<SelectionHighlight>>(emptyList())
    val highlightStyles: StateFlow<List<SelectionHighlight>> = _highlightStyles

    /**
     * The highlight note whose anchor matches the current selection exactly. When it is set,
     * selectHighlightStyle restyles this note instead of creating one, and deleteSelectedHighlight
     * trashes it.
     */
    private val _selectedHighlight = MutableStateFlow<NoteInfo?>(null)
    val selectedHighlight: StateFlow<NoteInfo?> = _selectedHighlight

    /**
     * Null after a reset. The source-language checks can set it to a status
     * (ResourceProhibitsTranslation, NoOpTranslation, HiddenFromMenu, SourceLanguageUnavailable),
     * and updateMachineTranslation sets it to Loading and then to the mapped result.
     * revertTranslationTo overwrites it directly.
     */
    private val _machineTranslation = MutableStateFlow<TranslationViewModel?>(null)
    val machineTranslation: StateFlow<TranslationViewModel?> = _machineTranslation

    /**
     * Assigned by showTextSelectionMenu and cleared by cleanup. It also carries the geometry and
     * scroller that refreshTextSelectionMenu and scrollSelectionIntoView reuse.
     */
    var presentation: SelectionPresentation? = null
        private set
    /**
     * The worksheet section hosting the selection. searchInline looks that section up with it, and
     * refreshTextSelectionMenu needs it to rebuild the menu.
     */
    private var sectionId: String? = null
    /**
     * Plain text of the current selection, set in showTextSelectionMenu before the title and
     * actions are derived. cleanup sets it back to null.
     */
    var selectedText: String? = null

    /**
     * Finds the language to translate from, or returns null. Along the way it publishes a status
     * to _machineTranslation when the resource forbids translation or when the source already
     * matches the target. It also returns null, without any status, when the region or the
     * resource is missing.
     */
    private fun determineSourceLanguageForTranslation(
        region: ResourceDisplayRegion?,
        textRange: ResourceTextRange?,
    ): String? {
        region ?: return null

        val resource = textRange?.resource ?: return null

        // This check runs before any XML is parsed, so a prohibited resource never reaches the
        // language comparison.
        if (resource.isNoMachineTranslation) {
            _machineTranslation.value = TranslationViewModel.ResourceProhibitsTranslation
            return null
        }

        val selectedXml = region.selectionRichText

            // Parses the selection XML and runs it through RichTextBibleTextOnlyFilter. It takes
            // the first element sourceLanguage whose written language differs from the resource's
            // language, and otherwise falls back to resource.language. For example, with an "en"
            // resource and an element tagged "grc", "grc" is used; if every tag is "en", "en" is
            // used.
            val sourceLanguage = RichTextBibleTextOnlyFilter()
                .execute(richTextSerializer.readRichTextFromXml(selectedXml, null))
                .asSequence()
                .filterIsInstance<RichTextElement>()
                .mapNotNull { it.sourceLanguage }
                .firstOrNull {
                    Locale.forLanguageTag(resource.language).writtenLanguageEquals(
                        Locale.forLanguageTag(it)
                    ).not()
                } ?: resource.language

            // The inner return null leaves the function at once, so only the else branch supplies
            // a value. A source whose written language equals the target yields NoOpTranslation
            // and no request.
            return if (Locale.forLanguageTag(sourceLanguage)
                .writtenLanguageEquals(keyValueStore.targetTranslationLanguage)
            ) {
                _machineTranslation.value = TranslationViewModel.NoOpTranslation
                return null
            } else {
                sourceLanguage
            }
    }

    /**
     * Returns null when no range can be approximated. Every caller handles that null by skipping
     * the reference form or returning early.
     */
    private fun getReferenceRange(region: ResourceDisplayRegion): IBibleReference? {
        // Approximated Bible reference range covering the selected milestones.
        return DataTypeUtility.tryCreateApproximatedBibleReferenceRangeWithConversion(
            Milestone.toReferences(region.milestones)
        )
    }

    /**
     * Public read-only view of _error.
     */
    val error: StateFlow<Int?> = this._error

    /**
     * Falls back to false when there is no presentation, region, text range or resource.
     */
    private val resourceSupportsLemma: Boolean
        get() = presentation?.region?.textRange?.resource?.supportsLemma() ?: false

    /**
     * Launches in the owner's lifecycleScope, so the menu build and its child loaders are
     * cancelled together with that lifecycle.
     */
    fun showTextSelectionMenu(
        lifecycleOwner: LifecycleOwner,
        firstLineBounds: Rect,
        lastLineBounds: Rect,
        firstHandle: Rect,
        secondHandle: Rect,
        resourceBounds: Rect,
        region: ResourceDisplayRegion,
        resourceScroller: ResourceScroller,
        selectionModel: SelectionModel,
        sectionId: String,
        intersectingHighlights: List<NoteInfo>,
    ) {
        lifecycleOwner.lifecycleScope.launch {
            showTextSelectionMenu(
                firstLineBounds,
                lastLineBounds,
                firstHandle,
                secondHandle,
                resourceBounds,
                region,
                resourceScroller,
                selectionModel,
                sectionId,
                intersectingHighlights
            )
        }
    }

    /**
     * coroutineScope does not return until every loader launched below has finished. Callers such
     * as refreshTextSelectionMenu therefore suspend until the whole menu has reloaded.
     */
    suspend fun showTextSelectionMenu(
        firstLineBounds: Rect,
        lastLineBounds: Rect,
        firstHandle: Rect,
        secondHandle: Rect,
        resourceBounds: Rect,
        region: ResourceDisplayRegion,
        resourceScroller: ResourceScroller,
        selectionModel: SelectionModel,
        sectionId: String,
        intersectingHighlights: List<NoteInfo>,
    ) = coroutineScope {
        // Clears the previous selection's content before anything else, so no stale notes, words
        // or translation show while the new loaders run.
        _notes.emit(emptyList())
        _wordInfo.emit(emptyList())
        _wordLookup.emit(emptyList())
        _factbookGroups.emit(emptyList())
        _highlightStyles.emit(emptyList())
        _selectedHighlight.emit(null)
        _machineTranslation.emit(null)

        // Prefers plain text loaded from the selection XML. It falls back to
        // getSelectionPlainText(false) when the XML is null or blank, or when loading it returns
        // null.
        selectedText =
            if (region.selectionRichText.isNullOrBlank().not()) {
                loadSelectionPlainText(region.selectionRichText)
                    ?: region.getSelectionPlainText(false)
            } else {
                region.getSelectionPlainText(false)
            }

        // Must come after selectedText is assigned, because getSelectionTitle uses selectedText
        // whenever no milestones are selected.
        val selectionTitle = getSelectionTitle(region)
        // The license check runs on ioDispatcher.
        val isMachineTranslationUnlocked = withContext(ioDispatcher) {
            licenseManager.isMachineTranslationUnlocked
        }
        val isSignedIn = accountsRepository.isAuthenticated

        // Verse actions apply when milestones are selected. Otherwise a title with no whitespace
        // gets word actions and any other title gets the default actions. For example, "grace"
        // gets wordActions and "by grace" gets defaultActions.
        val actions = if (!region.areMilestonesSelected()) {
            if (selectionTitle.any(Char::isWhitespace)) {
                TextSelectionAction.defaultActions
            } else {
                TextSelectionAction.wordActions
            }
        } else {
            TextSelectionAction.verseActions
        }.filter {
            when (it) {
                TextSelectionAction.TRANSLATE -> isMachineTranslationUnlocked
                // Kept only when supportsLemma() is false. A missing text range or resource makes
                // the comparison null == false, which drops WORD_STUDY as well.
                TextSelectionAction.WORD_STUDY -> region.textRange?.resource?.supportsLemma() == false
                TextSelectionAction.SHARE,
                TextSelectionAction.COPY,
                TextSelectionAction.CLIPPING,
                TextSelectionAction.NOTE,
                TextSelectionAction.FAVORITES,
                TextSelectionAction.SEARCH,
                TextSelectionAction.SEARCH_INLINE,
                TextSelectionAction.TEXT_COMPARISON,
                TextSelectionAction.EXEGETICAL_GUIDE,
                TextSelectionAction.PASSAGE_GUIDE,
                TextSelectionAction.VISUAL_COPY -> true
                // Needs both a signed-in account and the typo-reporting setting.
                TextSelectionAction.REPORT_TYPO -> isSignedIn && settingsModel.canReportTypos()
                // Shown only when the feature gate unlocks summaries for this resource.
                TextSelectionAction.SUMMARIZE_ARTICLE ->
                    articleSummaryFeatureGate.isUnlocked(region.textRange.resource)
            }
        }.filter {
            // A second pass drops the inline search action while the network is disconnected.
            when (it) {
                TextSelectionAction.SEARCH_INLINE -> network.isConnected
                else -> true
            }
        }

        // Stored before the presentation is built. searchInline and refreshTextSelectionMenu read
        // it later.
        this@TextSelectionViewModel.sectionId = sectionId

        // When a translation card can be shown, move the translate action to the third position.
        val sourceLanguageForTranslationCard =
            if (isMachineTranslationUnlocked) {
                // Besides returning the language, this call can set _machineTranslation to
                // HiddenFromMenu or another status, even when the user's card setting later
                // suppresses the translation.
                determineSourceLanguageForTranslationCard(region, region.textRange)
            } else {
                null
            }

        // remove returns true only when TRANSLATE was in the list. add(2, …) needs at least two
        // actions left after the removal; for example, [COPY, TRANSLATE, SHARE, NOTE] becomes
        // [COPY, SHARE, TRANSLATE, NOTE].
        val finalActions = if (sourceLanguageForTranslationCard != null){
            actions.toMutableList().apply {
                if (remove(TextSelectionAction.TRANSLATE)) {
                    add(2, TextSelectionAction.TRANSLATE)
                }
            }
        } else {
            actions
        }

        // The card's language is used only when the showTranslationCard setting is on. Otherwise
        // no automatic translation starts, although the reordered actions stay.
        val sourceLanguageForTranslation =
            if (keyValueStore.showTranslationCard) sourceLanguageForTranslationCard else null

        // Both getPresentationMode and the presentation field receive the same geometry, scroller
        // and selection model. refreshTextSelectionMenu later replays them from the stored
        // presentation.
        presentation = getPresentationMode(
            firstLineBounds,
            lastLineBounds,
            firstHandle,
            secondHandle,
            resourceBounds,
            selectionTitle,
            finalActions,
            region,
            resourceScroller,
            selectionModel,
            sectionId,
            selectedText,
            sourceLanguageForTranslation,
            intersectingHighlights
        )

        // Set after presentation is assigned, so any code that checks VISIBLE also finds a
        // presentation.
        _visibility.value = SelectionMenuVisibility.VISIBLE

        // The loaders run concurrently as children of this scope. They read presentation and
        // selectedText, which is why they are launched only after both are set.
        if (sourceLanguageForTranslation != null) {
            launch {
                updateMachineTranslation(
                    sourceLanguageForTranslation,
                    region.textRange,
                )
            }
        }
        launch { updateHighlightStyles(intersectingHighlights) }
        launch { updateNotes() }
        launch { updateFactbookGroups() }
        launch { updateWordLookup() }
    }

    /**
     * Returns the first note that has a highlight other than NONE, with a null style counting as
     * NONE, and that has at least one anchor which isSelected matches.
     */
    private fun findSelectedNote(notes: List<NoteInfo>): NoteInfo? {
        return notes.find {
            val isHighlight =
                (it.style?.highlight ?: NoteHighlight.NONE) != NoteHighlight.NONE
            val isSelected = it.anchors.any { isSelected(it) }
            isHighlight && isSelected
        }
    }

    /**
     * Returns without touching _notes when notes cannot be created, so the list stays empty from
     * the reset. It also stops if the presentation, region or text range is gone.
     */
    suspend fun updateNotes() {
        if (!noteDao.getCanCreateNotes()) {
            return
        }

        val presentation = presentation ?: return
        val region = presentation.region ?: return
        val textRange = region.textRange ?: return

        // Notes are fetched by the text range and by the approximated reference range on
        // defaultDispatcher.
        val notesDtos = withContext(defaultDispatcher) {
            noteDao.getNotesForTextRange(textRange, getReferenceRange(region))
        }

        // For each note it picks the first anchor whose reference intersects the selection's
        // reference range, falling back to the note's first anchor.
        val items = notesDtos.map { noteDto ->
            val anchor = noteDto.anchors?.firstNotNullOfOrNull { anchor ->
                val refRange = getReferenceRange(region) ?: return@firstNotNullOfOrNull null
                // This lookup prefers the anchor's text range lookup reference over its raw
                // reference. The title lookup below uses the opposite order.
                val anchorRefRange = (anchor.textRange?.lookup?.reference ?: anchor.reference?.raw)
                    ?.let(dataTypeManager::tryLoadReference) ?: return@firstNotNullOfOrNull null
                if (refRange.intersectsWithConversion(anchorRefRange)) anchor else null
            } ?: noteDto.anchors?.firstOrNull()
            // The title is the rendered reference when one loads. Otherwise it is the best
            // abbreviated title of the selection's resource, built from the listed resource
            // fields.
            val reference = anchor?.reference?.raw ?: anchor?.textRange?.lookup?.reference
            val abbreviatedTitle =
                reference
                    ?.let(dataTypeManager::tryLoadReference)
                    ?.renderCurrentLocalePlainTextMedium()
                    ?: libraryCatalog.getResource(
                        region.textRange.resource.resourceId,
                        ResourceFieldSet(
                            ResourceField.ABBREVIATED_TITLE,
                            ResourceField.TITLE,
                            ResourceField.CUSTOM_ABBREVIATED_TITLE,
                            ResourceField.CUSTOM_TITLE,
                            ResourceField.TYPE,
                        )
                    ).let(IResourceInfoUtility::getBestAbbreviatedTitle)
            // Null when the chosen anchor has no text range. Otherwise the anchor's text is read
            // on ioDispatcher.
            val anchorContent =
                anchor?.textRange?.let { loadPlainText(it, region.textRange.resource) }
            TextSelectionNote(
                id = noteDto.id,
                content = noteDto.content?.richText,
                style = noteDto.style,
                anchorCount = noteDto.anchors?.size,
                abbreviatedResource = abbreviatedTitle,
                highlightedText = anchorContent,
            )
        }.sortedBy { it.abbreviatedResource }
        // Sorted by abbreviatedResource before it is published.
        _notes.emit(items)
    }

    /**
     * Turns the callback-based favorite creation into a suspend call. It resumes with the item
     * handed to the callback, or with null at once when there is no region.
     */
    suspend fun addToFavorites(): FavoriteItem? = suspendCancellableCoroutine { continuation ->
        presentation?.region?.let {
            val referenceRange = getReferenceRange(it)
            FavoritesManager.getInstance().createFavorite(referenceRange,
                it.textRange.resource,
                it.textRange.start,
                { favoriteItem -> continuation.resume(favoriteItem) })
        } ?: continuation.resume(null)
    }

    /**
     * Rebuilds the menu from the stored geometry, region and highlights. It does this only while
     * the menu is VISIBLE and both sectionId and presentation are still set, and it reloads every
     * content flow.
     */
    suspend fun refreshTextSelectionMenu() {
        if (visibility.value != SelectionMenuVisibility.VISIBLE) {
            return
        }

        val sectionId = sectionId ?: return
        val presentation = presentation ?: return

        showTextSelectionMenu(
            presentation.firstLineBounds,
            presentation.lastLineBounds,
            presentation.firstHandle,
            presentation.secondHandle,
            presentation.resourceBounds,
            presentation.region,
            presentation.resourceScroller,
            presentation.selectionModel,
            sectionId,
            presentation.intersectingHighlights,
        )
    }

    /**
     * Differs from closeTextSelectionMenu only in the visibility value. Both clear the shared
     * selection state.
     */
    fun hideTextSelectionMenu() {
        this._visibility.value = SelectionMenuVisibility.HIDDEN
        cleanup()
    }

    /**
     * Called by most navigating actions before they leave, which clears presentation, selectedText
     * and sectionId.
     */
    fun closeTextSelectionMenu() {
        _visibility.value = SelectionMenuVisibility.CLOSED
        cleanup()
    }

    /**
     * When notes are locked, it opens the locked-feature screen and creates nothing.
     */
    suspend fun selectHighlightStyle(style: VisualMarkupNamedStyle) {
        if (!noteDao.getCanCreateNotes()) {
            screenNavigator.buildNavigation(
                LockedFeatureScreen(LockedFeature.NOTES_HIGHLIGHTS, "Text Selection")
            ).go()
            return
        }
        val presentation = presentation ?: return
        val region = presentation.region ?: return
        val textRange = region.textRange ?: return

        val selectedHighlight = _selectedHighlight.value

        // With no matching highlight, a new one is created. It is anchored to the reference when
        // milestones are selected and the range serializes, and to the raw text range otherwise.
        if (selectedHighlight == null) {
            val referenceRange = getReferenceRange(region)
            val refString = referenceRange?.saveToString()
            val path =
                NoteMarkupUtility.getMarkupAttributesForMarkupStyle(style).outStylePath
            if (region.areMilestonesSelected() && refString != null) {
                ResourceNoteEditHelper.createHighlightForReference(
                    reference = refString,
                    outStylePath = path,
                    style = style,
                    notebookId = DefaultHighlightNotebookManager.actualNotebookId
                )
            } else {
                ResourceNoteEditHelper.createHighlightForRange(
                    textRange = textRange,
                    outStylePath = path,
                    style = style,
                    notebookId = DefaultHighlightNotebookManager.actualNotebookId
                )
            }
        } else {
            // An existing highlight keeps its highlight kind and only takes the new style path.
            noteDao.updateNoteHighlightStyle(
                noteId = selectedHighlight.noteId,
                stylePath = style.stylePath,
                highlight = selectedHighlight.style.highlight,
            )
        }
        // Remembers the chosen style as the active one when it has a path, then closes the menu.
        style.stylePath?.let { highlightManager.activeMarkupStylePath = it }
        closeTextSelectionMenu()
    }

    /**
     * Does nothing without a selected highlight. The menu is closed before the note is trashed.
     */
    suspend fun deleteSelectedHighlight() {
        val noteId = _selectedHighlight.value?.noteId ?: return
        closeTextSelectionMenu()
        trashNote(noteId)
        _selectedHighlight.emit(null)
    }

    /**
     * Opens the style picker for a reference when milestones give one, otherwise for the text
     * range. It returns without navigating when neither is available.
     */
    fun openHighlightStyleScreen() {
        val region = presentation?.region
        val range = region?.textRange
        val refString = if (region?.areMilestonesSelected() == true) {
            getReferenceRange(region)?.saveToString()
        } else {
            null
        }

        val screen = when {
            refString != null -> HighlightStyleScreen.Reference(refString)
            range != null -> HighlightStyleScreen.Range(
                resourceId = range.resource.resourceId,
                resourceVersion = range.resource.version,
                indexedLength = range.indexedLength,
                indexedOffset = range.indexedOffset
            )
            else -> return
        }
        // The result arrives as Any, and the menu closes only when it equals true.
        screenNavigator.buildNavigation(screen)
            .forResult { highlightCreated: Any ->
                if (highlightCreated == true) {
                    closeTextSelectionMenu()
                }
            }
            .excludeFromHistory()
            .go()
    }

    /**
     * Closes the menu only when the update screen returns true.
     */
    fun openHighlightStyleUpdateScreen(noteId: String) {
        val screen = HighlightStyleUpdateScreen(noteId)
        screenNavigator.buildNavigation(screen)
            .forResult { highlightCreated: Any ->
                if (highlightCreated == true) {
                    closeTextSelectionMenu()
                }
            }
            .excludeFromHistory()
            .go()
    }

    /**
     * Null when there is no region or no selected text.
     */
    suspend fun getShareData(): ShareData? = withContext(defaultDispatcher) {
        presentation?.region?.let {
            val selectedText = selectedText ?: return@withContext null
            ShareData(
                selectedText,
                it.textRange.start,
                getReferenceRange(it),
            )
        }
    }

    /**
     * Returns null unless both the plain text and the selection's rich text are available.
     */
    suspend fun createCopyTextForSelection(): CharSequence? {
        return presentation?.region?.getSelectionPlainText(false)?.let { plainText ->
            presentation?.region?.selectionRichText?.let { richText ->
                createCopyText(plainText, richText)
            }
        }
    }

    /**
     * Only a Loaded translation can be copied. Its rich text is parsed as an XML fragment, and an
     * empty or null parse gives null.
     */
    suspend fun createCopyTextForTranslation(): CharSequence? {
        return (_machineTranslation.value as? TranslationViewModel.Loaded)?.translatedText?.let { richText ->
            val richTextElements = richTextSerializer.readRichTextFromXmlFragment(richText, null)
                .takeIf { it?.isNotEmpty() ?: false } ?: return@let null

            val plainText = RichText.fromRichTextToPlainText(
                richTextElements,
                RichTextToPlainTextSettings(),
                null,
            )
            createCopyText(plainText, richText)
        }
    }

    /**
     * Builds a citation prefix only when a reference range exists. For example, reference "John
     * 3:16" with title "ESV" gives "John 3:16 (ESV): " followed by the text. With no reference
     * there is no prefix, even when a title exists.
     */
    private suspend fun createCopyText(plainText: String, richText: String): CharSequence? {
        return withContext(defaultDispatcher) {
            val region = presentation?.region ?: return@withContext null
            val referenceRange = getReferenceRange(region)
            val resourceTitle = ResourceUtility.getBestResourceTitles(
                region.textRange.resource.resourceId,
            ).second
            val prefix = buildString {
                if (referenceRange != null) {
                    append(referenceRange.renderCurrentLocalePlainText())
                    if (resourceTitle.isNullOrBlank().not()) {
                        append(" ($resourceTitle)")
                    }
                    append(": ")
                }
            }

            RichText.createCharSequenceForCopyPaste(prefix + plainText, richText)
        }
    }

    /**
     * Returns when there is no region. The query and the command are built from the region's text
     * range and the stored selectedText.
     */
    suspend fun searchSelection() {
        val region = presentation?.region ?: return
        val textRange = region.textRange

        // A Bible selection whose milestones give a reference range is searched as a quoted
        // bible: reference query; anything else searches the trimmed text.
        val referenceRange = if (textRange.resource.isBible && region.areMilestonesSelected()) getReferenceRange(region) else null
        val searchQuery = if (referenceRange != null) {
            "bible:\"${referenceRange.renderCurrentLocalePlainText()}\""
        } else {
            StringUtility.trimSafePunctuation(selectedText)
        }

        // Original-language resources are searched on their own.
        val command = if (LanguageUtilities.isOriginalLanguage(textRange.resource.language)) {
            // The branch order matters: an original-language Bible resource is searched on its
            // own, not across the top Bibles.
            this.searchAppCommandFactory.createForResource(
                searchQuery,
                textRange.resource,
                openWorkspace = true
            )
        } else if (textRange.resource.isBible) {
            this.searchAppCommandFactory.createForTopBibles(
                searchQuery,
                openWorkspace = true
            )
        } else {
            this.searchAppCommandFactory.createForAll(
                searchQuery,
            )
        }
        openWorksheetSection(command)
    }

    /**
     * Searches the stored selection inside the current worksheet section, and does nothing when no
     * selection text is stored.
     */
    fun searchInlineSelection() {
        val selectedText = selectedText ?: return
        searchInline(selectedText)
    }

    /**
     * Needs a reference range; a selection without one does nothing.
     */
    suspend fun openExegeticalGuide() {
        val region = presentation?.region ?: return
        val referenceRange = getReferenceRange(region) ?: return
        openWorksheetSection(ExegeticalGuideAppCommand(referenceRange.saveToString()))
    }

    /**
     * Needs a reference range, just like the exegetical guide.
     */
    suspend fun openPassageGuide() {
        val region = presentation?.region ?: return
        val referenceRange = getReferenceRange(region) ?: return
        openWorksheetSection(PassageGuideAppCommand(referenceRange.saveToString()))
    }

    /**
     * When text comparison is locked, it opens the locked-feature screen instead. The menu then
     * stays open, because only openWorksheetSection closes it.
     */
    suspend fun openTextComparison() {
        val region = presentation?.region ?: return
        val referenceRange = getReferenceRange(region) ?: return
        if (licenseManager.isTextComparisonUnlocked) {
            openWorksheetSection(TextComparisonAppCommand(referenceRange.saveToString()))
        } else {
            screenNavigator.buildNavigation(
                LockedFeatureScreen(LockedFeature.TEXT_COMPARISON, "Text Selection")
            ).go()
        }
    }

    /**
     * Works only on a single token: the trimmed text must contain no whitespace. For example,
     * "grace " passes as "grace", while "by grace" returns without doing anything.
     */
    suspend fun openWordStudy() {
        val selectedText = selectedText
            ?.trim()
            ?.takeUnless { it.any(Char::isWhitespace) }
            ?: return

        val command = BibleWordStudyAppCommand()
        // The lemma is taken only from lemma-capable resources, and only when the first lookup
        // entry carries word data. Otherwise the study runs on the word alone.
        command.lemma = if (resourceSupportsLemma) {
            val wordData = _wordLookup.value.firstOrNull() as? SelectionWordData.Data
            wordData?.wordData?.wordStudyKey?.lemma
        } else {
            null
        }

        command.word = selectedText
        openWorksheetSection(command)
    }

    /**
     * Records a tracking event and uses the word's study surface text when present, else its text.
     * The section is opened on the main dispatcher.
     */
    suspend fun openWordStudy(wordData: WordData) {
        SharedResourceDisplayTrackerUtility.sendEvent("Reading Selection", "Word Study")
        val command = BibleWordStudyAppCommand()
        command.word = (wordData.studySurfaceText ?: wordData.text)?.toString()
        command.lemma = wordData.wordStudyKey?.lemma
        command.wordNumber = wordData.wordStudyKey?.wordNumber
        this.openWorksheetSectionWithContext(command)
    }

    /**
     * Unauthenticated users get the locked-feature screen. Otherwise it needs a region, selected
     * text and a serializable reference range.
     */
    fun showVisualCopy() {
        if (!accountsRepository.isAuthenticated) {
            screenNavigator.buildNavigation(
                LockedFeatureScreen(LockedFeature.VISUAL_COPY, "Text Selection")
            ).go()
            return
        }

        val textSelection = presentation?.region ?: return
        val selectedText = selectedText ?: return
        val referenceRange =
            getReferenceRange(textSelection)?.saveToString() ?: return
        val resource = textSelection.textRange.resource

        val screen = VisualCopyScreen(
            resourceId = resource.resourceId,
            selectedText = selectedText,
            referenceRange = referenceRange,
            isTrimTranslationAbbreviation = resource.isBible
        )
        screenNavigator.buildNavigation(screen).go()
    }

    /**
     * Computes the word data on defaultDispatcher and publishes the same list to both wordInfo and
     * wordLookup.
     */
    private suspend fun updateWordLookup() {
        val textRange = presentation?.region?.textRange ?: return
        val selectedText = selectedText ?: return
        withContext(defaultDispatcher) {
            val words = wordLookupFactory.getSelectionWordData(selectedText, textRange)
            _wordInfo.emit(words)
            _wordLookup.emit(words)
        }
    }

    /**
     * Returns the index of the first Data entry that has a Morph property (name compared
     * case-insensitively) whose value does not match the pattern. The return inside the inline
     * forEach exits this function. For example, [article, noun] gives 1, while an empty list or
     * one with no qualifying entry gives 0.
     */
    fun findMostImportantWordDataIndex(selectionWordDataList: List<SelectionWordData>): Int {
        // Skip words whose morph is a preposition, conjunction, or article.
        selectionWordDataList.withIndex().forEach { (index, item) ->
            (item as? SelectionWordData.Data)?.wordData?.wordProperties?.forEach {
                if (it.property.equals("Morph", ignoreCase = true)
                    && !LESS_SIGNIFICANT_MORPH_TYPES.matcher(it.value).find()
                ) {
                    return index
                }
            }
        }
        // If no words satisfy the above conditions, then just use the first word.
        return 0
    }

    /**
     * The key link runs on defaultDispatcher. A null result means either there was no resource,
     * which returns silently, or the key link gave no start position, in which case the error is
     * shown first.
     */
    suspend fun lookupWord(wordData: WordData) {

        val resourcePositionResult = withContext(defaultDispatcher){
            presentation?.region?.textRange?.resource?.let { resource ->

            // The tapped word probably has punctuation around it, which should be trimmed out from our request
            // Use the simpler anyText
            val key = StringUtility.trimSafePunctuation(wordData.anyText)

            val keyLinkResults = LogosServices.getKeyLinkManager(
                ApplicationUtility.getApplicationContext())
                    .keyLink(KeyLinkRequest(null, key, resource.language))

            // keyLink returns results, but we don't care about them. the goal
            // is a textRange.start value to use for that nav below:
            keyLinkResults.textRange?.start
                ?: wordLookupNoDataError()
                .let { null }
            }
        } ?: return

        // Navigates using the resource taken from the position itself.
        navigateToKeylinkResult(
            resourceId = resourcePositionResult.resource.resourceId,
            resourcePosition = resourcePositionResult.saveToString()
        )
    }

    /**
     * An empty parameter dictionary is logged and reported as a navigation error. Otherwise the
     * menu closes and the reading feature is routed to the built URI.
     */
    fun navigateToKeylinkResult(resourceId: String, resourcePosition: String) {
        val params = ResourcePanelUtility.createLogos4AppCommand(
            resourceId,
            resourcePosition,
            null
        )
        if (params.size != 0) {
            val uri = ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(params)
            closeTextSelectionMenu()
            workspaceManager.route(ReadingFeatureArguments(uri))
        } else {
            Log.w("TextSelectionViewModel", "Failed to parse result resourceId=$resourceId")
            showError(R.string.unable_to_navigate_to_requested_resource)
        }
    }

    /**
     * Runs on defaultDispatcher and switches to the main dispatcher only to close the menu and
     * route. A missing or empty resource id or position shows the no-data error.
     */
    suspend fun lookupLemma(wordData: WordData): Unit = withContext(defaultDispatcher) {
        val keyLinkResultData = keyLinkFactory.getKeyLinkResultData(wordData)

        // if either of these is empty String, it won't work
        if (keyLinkResultData.resourceId.isNullOrEmpty() || keyLinkResultData.resourcePosition.isNullOrEmpty()) {
            wordLookupNoDataError()
            return@withContext
        }

        // Create a dictionary of favorite parameters for navigation
        val keyLinkFavoriteItem = ResourcePanelUtility.createLogos4AppCommand(
            keyLinkResultData.resourceId,
            keyLinkResultData.resourcePosition,
            null
        )

        // An empty dictionary means the result could not be turned into navigation parameters.
        if (keyLinkFavoriteItem.size > 0) {
            val lemmaUri = ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(keyLinkFavoriteItem)
            withContext(Dispatchers.Main) {
                closeTextSelectionMenu()
                workspaceManager.route(ReadingFeatureArguments(lemmaUri))
            }
        } else {
            Log.w("TextSelectionViewModel", "Failed to parse result resourceId=${keyLinkResultData.resourceId}")
            showError(R.string.unable_to_navigate_to_requested_resource)
        }
    }

    /**
     * Trims the word's text, then opens the search on the main dispatcher.
     */
    suspend fun searchForWord(wordData: WordData)  {
        // Search string should have any needed punctuation/diacritics, without anything weird at the ends.
        val searchString = StringUtility.trimSafePunctuation(wordData.anyText.toString())

        openWorksheetSectionWithContext(searchAppCommandFactory.createFromPreviousButtonValues(searchString, true))
    }

    /**
     * Searches for the lemma of the given word on the default dispatcher.
     */
    suspend fun searchForLemma(wordData: WordData) = withContext(defaultDispatcher) {
        // Returns without searching when the word has no lemma.
        val lemma = wordData.wordStudyKey?.lemma ?: return@withContext
        openWorksheetSectionWithContext(searchAppCommandFactory.createFromPreviousButtonValues(lemma, true))
    }

    /**
     * Counts words with an ICU word BreakIterator for the source language. It sends a single-word
     * request with the word text, or a multi-word request with the range's indexed offset and
     * length, and publishes Loading before the result.
     */
    private suspend fun updateMachineTranslation(
        sourceLanguage: String,
        textRange: ResourceTextRange,
    ) {
        val resourceId = presentation?.region?.textRange?.let {
            it.resource?.resourceId
        } ?: return
        val selectedText = selectedText ?: return
        val breakIterator = BreakIterator.getWordInstance(Locale.forLanguageTag(sourceLanguage)).apply {
            setText(selectedText)
        }

        // Query the number of words in the selection.
        // Stop iterating if the selection contains more than one word.
        // If the selection contains multiple words, call translate-multi-word.
        // If the selection contains a single word, call translate-single-word.
        var wordCount = 0
        var word: String? = null
        // Each next() gives the following boundary, and the text between start and end is one
        // segment.
        var start = breakIterator.first()
        var end = breakIterator.next()
        while (end != BreakIterator.DONE) {
            // Spaces and punctuation report WORD_NONE, so "grace." counts one word, "grace".
            if (breakIterator.ruleStatus != BreakIterator.WORD_NONE) {
                // The pre-increment stops on the second word and clears word, so "by grace" is
                // sent as a multi-word request. An empty text also leaves word null.
                if (++wordCount > 1) {
                    word = null
                    break
                }
                word = selectedText.substring(start, end)
            }

            start = end
            end = breakIterator.next()
        }
        val isSingleWord = word != null

        // The Loading state records whether a single-word request is in flight.
        _machineTranslation.emit(TranslationViewModel.Loading(isSingleWord))

        val result = if (isSingleWord) {
            machineTranslationClient.translateSingleWord(
                TranslateSingleWordRequestDto(
                    sourceLanguage = sourceLanguage,
                    targetLanguage = keyValueStore.targetTranslationLanguage.toLanguageTag(),
                    resourceId = resourceId,
                    versionId = textRange.resource.version,
                    word = word!!,
                    allowResourceUpgrade = true,
                )
            )
        } else {
            machineTranslationClient.translateMultiWord(
                TranslateMultiWordRequestDto(
                    targetLanguage = keyValueStore.targetTranslationLanguage.toLanguageTag(),
                    translationMode = TranslationMode.Selection,
                    resourceId = resourceId,
                    resourceRange = ResourceRangeDto(
                        offset = textRange.indexedOffset,
                        length = textRange.indexedLength,
                    ),
                    allowResourceUpgrade = true,
                )
            )
        }

        // The mapping can yield null, which leaves no translation shown.
        _machineTranslation.emit(result.toTranslationViewModel())

        // Note that a machine translation call was just made, which affects AI credits
        aiCreditsRepository.forceUpdateNextTime()
    }

    /**
     * Uses the card rules, which hide translation for short selections in interlinear or lemma
     * resources and for forbidden languages.
     */
    suspend fun updateMachineTranslationForMenu() {
        val region = presentation?.region ?: return
        val textRange = region.textRange ?: return
        val sourceLanguage = determineSourceLanguageForTranslationCard(region, textRange) ?: return
        updateMachineTranslation(sourceLanguage, textRange)
    }

    /**
     * Uses the modal rules, which skip the length check and report a forbidden language as
     * SourceLanguageUnavailable.
     */
    suspend fun updateMachineTranslationForModal() {
        val region = presentation?.region ?: return
        val textRange = region.textRange ?: return
        val sourceLanguage = determineSourceLanguageForTranslationModal(region, textRange) ?: return
        updateMachineTranslation(sourceLanguage, textRange)
    }

    /**
     * A success with no error kind gives Loaded, or null when no text came back. Usage defaults to
     * 0.0. Network and Server failures both map to NetworkError.
     */
    private fun <T : MachineTranslation> MachineTranslationResult<T>.toTranslationViewModel() =
        when (this) {
            is MachineTranslationResult.Success -> {
                val translatedText = data.translationRichText
                val currentIncrementUsage = data.userUsagePercent ?: 0.0
                val nextIncrement = data.userUsageDaysRemaining
                val provider = data.provider?.let { TranslationProvider(it.title, it.link) }
                when (val errorKind = data.error?.kind) {
                    null -> translatedText?.let {
                        TranslationViewModel.Loaded(
                            translatedText = it,
                            currentIncrementUsage = currentIncrementUsage,
                            nextIncrement = nextIncrement,
                            provider = provider,
                        )
                    }
                    ErrorKind.Blocking,
                    ErrorKind.unknown -> when {
                        currentIncrementUsage > 100.0 && nextIncrement != null ->
                            TranslationViewModel.QuotaReached(nextIncrement)
                        data.error?.message != null ->
                            if (data.error?.supportsRetry == true) {
                                TranslationViewModel.RetryableBlockedServerError(
                                    data.error!!.message!!
                                )
                            } else {
                                TranslationViewModel.FinalBlockedServerError(
                                    data.error!!.message!!
                                )
                            }
                        else -> null
                    }
                    // A permissive error keeps the translated text shown next to the message. It
                    // needs both a message and text, and otherwise yields null.
                    ErrorKind.Permissive -> {
                        if (data.error?.message != null && translatedText != null) {
                            if (data.error?.supportsRetry == true) {
                                TranslationViewModel.RetryablePermissibleServerError(
                                    translatedText = translatedText,
                                    currentIncrementUsage = currentIncrementUsage,
                                    nextIncrement = nextIncrement,
                                    provider = provider,
                                    message = data.error!!.message!!,
                                )
                            } else {
                                TranslationViewModel.FinalPermissibleServerError(
                                    translatedText = translatedText,
                                    currentIncrementUsage = currentIncrementUsage,
                                    nextIncrement = nextIncrement,
                                    provider = provider,
                                    message = data.error!!.message!!,
                                )
                            }
                        } else {
                            null
                        }
                    }
                }
            }
            MachineTranslationResult.Error.Network,
            MachineTranslationResult.Error.Server ->
                TranslationViewModel.NetworkError
            MachineTranslationResult.Error.Request ->
                TranslationViewModel.RequestError
        }

    /**
     * Returns null when there is no selected text. Interlinear or lemma resources hide translation
     * for selections shorter than 30 characters; for example, a 12-character word is hidden and a
     * 45-character phrase is not. That check runs before the source-language lookup, so no
     * prohibit or no-op status is set in that case.
     */
    private fun determineSourceLanguageForTranslationCard(
        region: ResourceDisplayRegion?,
        textRange: ResourceTextRange?,
    ): String? {
        region ?: return null
        val resource = textRange?.resource ?: return null
        val selectedText = selectedText ?: return null
        if ((resource.hasReverseInterlinear() || resource.supportsLemma())
            && selectedText.length < 30
        ) {
            _machineTranslation.value = TranslationViewModel.HiddenFromMenu
            return null
        }

        val sourceLanguage =
            determineSourceLanguageForTranslation(region, textRange) ?: return null
        // A forbidden source language is allowed only when the resource explicitly permits machine
        // translation.
        return if (ForbiddenSourceLanguage.from(sourceLanguage) != null
            && resource.isAllowMachineTranslation.not()
        ) {
            _machineTranslation.value = TranslationViewModel.HiddenFromMenu
            null
        } else {
            sourceLanguage
        }
    }

    /**
     * Unlike the card, it applies no length limit. A forbidden language publishes
     * SourceLanguageUnavailable with the forbidden language, not HiddenFromMenu.
     */
    private fun determineSourceLanguageForTranslationModal(
        region: ResourceDisplayRegion?,
        textRange: ResourceTextRange?,
    ): String? {
        val resource = textRange?.resource ?: return null
        val sourceLanguage =
            determineSourceLanguageForTranslation(region, textRange) ?: return null
        val forbiddenSourceLanguage = ForbiddenSourceLanguage.from(sourceLanguage)
        return if (forbiddenSourceLanguage != null
            && resource.isAllowMachineTranslation.not()
        ) {
            _machineTranslation.value =
                TranslationViewModel.SourceLanguageUnavailable(forbiddenSourceLanguage)
            null
        } else {
            sourceLanguage
        }
    }

    /**
     * Replaces the translation state with whatever the caller passes, including null.
     */
    fun revertTranslationTo(translation: TranslationViewModel?) {
        _machineTranslation.value = translation
    }

    /**
     * Combines the selected note's style, the recent styles and the palette, removes repeats by
     * style path and keeps as many entries as the palette has. For example, palette [A,B,C,D,E,F],
     * recent [B,D] and a selected style C give [C,B,D,A,E,F].
     */
    private suspend fun updateHighlightStyles(noteInfoToPlusMenu: List<NoteInfo>) {
        val recentStyles = highlightManager.getRecentStyles().map {
            SelectionHighlight.Markup(it, isRemovable = false)
        }

        val defaultHighlights = defaultPalette.styles

        val selectedNote = findSelectedNote(noteInfoToPlusMenu)
        _selectedHighlight.emit(selectedNote)

        // Put the selected note in the first position, if there is one.
        val selectedHighlight = selectedNote?.let {
            // A note with no markup style path is shown through its note style. Otherwise the
            // markup style is looked up, and nothing is prepended if that lookup fails.
            if (it.markupStylePath == null) {
                val style = it.style
                SelectionHighlight.NoteStyle(
                    style = NoteIconStyle(style),
                    isRemovable = true,
                )
            } else {
                highlightManager
                    .getStyleByStylePath(it.markupStylePath)
                    ?.let {
                        SelectionHighlight.Markup(it, isRemovable = true)
                    }
            }
        }

        val recentSelectedDefaultHighlights = buildList {
            selectedHighlight?.let(::add)
            addAll(recentStyles)
            addAll(defaultHighlights.map { SelectionHighlight.Markup(it, false) })
        }.distinctBy {
            when (it) {
                is SelectionHighlight.Markup -> it.style
                    .stylePath
                is SelectionHighlight.NoteStyle -> null
            }
        }

        _highlightStyles.emit(
            recentSelectedDefaultHighlights.take(defaultHighlights.size)
        )
    }

    /**
     * Requires an exact match. With text ranges on both sides, the offset and length must be
     * equal. Otherwise the anchor needs a reference, milestones must be selected, and the rendered
     * reference texts must be identical.
     */
    private fun isSelected(anchor: NoteAnchorDto): Boolean {
        val presentation = presentation ?: return false
        val region = presentation.region ?: return false
        val textRange = region.textRange
        if (anchor.textRange == null || textRange == null) {
            if (anchor.reference == null) return false
            if (!region.areMilestonesSelected()) return false
            val refRange = DataTypeUtility.tryCreateApproximatedBibleReferenceRangeWithConversion(
                Milestone.toBibleReferences(region.milestones)
            )?.renderCurrentLocalePlainText()
            val anchorReference = dataTypeManager.tryLoadReference(anchor.reference?.raw)
            val anchorPlainText = anchorReference?.renderCurrentLocalePlainText()
            if (anchorPlainText.isNullOrBlank() || anchorPlainText != refRange) return false
        } else {
            if (anchor.textRange?.offset != textRange.indexedOffset) return false
            if (anchor.textRange?.length != textRange.indexedLength) return false
        }
        return true
    }

    /**
     * NonCancellable lets the delete finish even if the caller's scope is cancelled.
     */
    suspend fun trashNote(noteId: String) {
        withContext(Dispatchers.IO + NonCancellable) {
            noteDao.trashNote(noteId)
        }
    }

    /**
     * When notes are locked, it opens the locked-feature screen. Otherwise it creates a
     * reference-anchored note when milestones give a reference, or a text-range note, then opens
     * it. The menu itself is not closed here.
     */
    suspend fun createNote() {
        if (!noteDao.getCanCreateNotes()) {
            screenNavigator.buildNavigation(
                LockedFeatureScreen(LockedFeature.NOTES_HIGHLIGHTS, "Text Selection")
            ).go()
            return
        }
        val presentation = presentation ?: return
        val region = presentation.region ?: return
        val noteId = withContext(defaultDispatcher) {
            val referenceRange = getReferenceRange(region)
            val refString = referenceRange?.saveToString()
            if (region.areMilestonesSelected() && refString != null) {
                noteDao.createNewNoteForReference(refString).id
            } else {
                noteDao.createNewNoteForTextRange(region.textRange).id
            }
        }
        screenNavigator.buildNavigation(NotesScreen(noteId))
            .excludeFromHistory()
            .go()
    }

    /**
     * Opens the note editor without adding it to navigation history.
     */
    fun editNote(noteId: String) {
        screenNavigator.buildNavigation(NotesScreen(noteId))
            .excludeFromHistory()
            .go()
    }

    /**
     * Opens the same notes screen as editNote, with true as the second argument.
     */
    fun addAnchor(noteId: String) {
        screenNavigator.buildNavigation(NotesScreen(noteId, true))
            .excludeFromHistory()
            .go()
    }

    /**
     * Does nothing unless the menu is VISIBLE and a presentation is stored.
     */
    fun scrollSelectionIntoView(menuTop: Int) {
        if (visibility.value != SelectionMenuVisibility.VISIBLE) {
            return
        }
        val presentation = presentation ?: return

        // See if we need to scroll based on the selection's current position
        val offset = LengthUtility.scaleDipToPx(8)
        // rayTop is the first line's distance below the resource top, less an 8dp margin, and a
        // negative value means the top is hidden. bottomHidden is how far the second handle plus
        // margin runs past the menu top or the resource bottom, whichever is more.
        var rayTop = presentation.firstLineBounds.top - presentation.resourceBounds.top - offset
        var rayBottom = presentation.secondHandle.bottom + offset
        val topHidden = rayTop < 0
        val bottomHidden = Math.max(
            rayBottom - menuTop,
            rayBottom - presentation.resourceBounds.bottom,
        )
        // When the top is visible, the scroll is capped by rayTop so the first line is not pushed
        // off the top. For example, with a 16px margin, a top gap of 200 gives rayTop 184, and a
        // handle bottom of 900 against a menu top of 800 gives bottomHidden 116, so the scroll is
        // 116.
        var scroll = if (topHidden) rayTop else Math.min(bottomHidden, rayTop)

        // The scroll callback's value is negated and applied to the selection model, shifting the
        // selection by the opposite of the scroll.
        if (topHidden || scroll > 0) {
            // Scroll and use a listener to synchronize updating the selection end
            presentation.resourceScroller.smoothScrollBy(scroll) { alpha ->
                presentation.selectionModel.offsetSelectionBy(-alpha.toInt())
            }
        }
    }

    /**
     * Closes the menu before executing the factbook command for the reference.
     */
    fun openFactbook(reference: String) {
        closeTextSelectionMenu()
        FactbookAppCommand.fromFeatureArguments(
            ReportsPanelArguments(reference),
        ).execute()
    }

    /**
     * Returns, with the menu still open, when the section cannot be found. Otherwise it adds
     * InlineSearchQuery to the section's settings and opens the updated section.
     */
    fun searchInline(query: String) {
        val sectionId = sectionId ?: return
        val section = workspaceManager.getWorksheetSectionForId(sectionId) ?: return
        closeTextSelectionMenu()

        val settings = ParametersDictionary(section.getSettings())
        settings.put("InlineSearchQuery", query)
        workspaceManager.updateAndGoToSection(section, settings.toString())
    }

    /**
     * Searches the top Bibles for the query after closing the menu.
     */
    fun searchLibrary(query: String) {
        closeTextSelectionMenu()
        searchAppCommandFactory.createForTopBibles(
            searchTerms = query,
        ).execute()
    }

    /**
     * Records a tracking event, then opens the summary for the selected range. The menu is not
     * closed here.
     */
    fun summarizeArticle() {
        val textRange = presentation?.region?.textRange ?: return
        ampli.readingSelectionSummarize(textRange.resource.resourceId)
        ArticleSummaryNavigator.navigate(
            resource = textRange.resource,
            offset = textRange.indexedOffset,
            length = textRange.indexedLength,
            screenNavigator = screenNavigator,
        )
    }

    /**
     * Runs openWorksheetSection on the main dispatcher for callers that may be on another
     * dispatcher.
     */
    private suspend fun openWorksheetSectionWithContext(command: AppCommand) {
        withContext(Dispatchers.Main) { openWorksheetSection(command) }
    }

    /**
     * Closing first clears the shared selection state, so the command must already be built by the
     * caller.
     */
    private suspend fun openWorksheetSection(command: AppCommand) {
        closeTextSelectionMenu()
        val commandString = command.save().toString()
        workspaceManager.updateOpenWorksheetSection(commandString)
    }

    /**
     * Uses the trimmed selected text when no milestones are selected or they give no Bible
     * references. Otherwise it uses the rendered approximated range, and orEmpty turns a missing
     * value into an empty title.
     */
    private fun getSelectionTitle(region: ResourceDisplayRegion): String {
        val references = Milestone.toBibleReferences(region.milestones)
        return if (!region.areMilestonesSelected() || references.isEmpty()) {
            selectedText?.trim()
        } else {
            DataTypeUtility.tryCreateApproximatedBibleReferenceRangeWithConversion(references)
                .renderCurrentLocalePlainText()
        }.orEmpty()
    }

    /**
     * Shows a different message when the device is offline.
     */
    private fun wordLookupNoDataError() {
        showError(
            messageRes = if (ConnectivityUtility.isConnected()) {
                R.string.word_lookup_no_data
            } else {
                R.string.word_lookup_no_data_offline
            }
        )
    }

    /**
     * Closes the menu first, then writes the message id and clears it again.
     */
    private fun showError(@StringRes messageRes: Int) {
        closeTextSelectionMenu()
        _error.value = messageRes
        _error.value = null
    }

    /**
     * A large display picks the full or the basic variant. Otherwise a read view with scrolling
     * explicitly false wins, and null does not match. Next, a bottom section, a short display or
     * no card choice picks the standard variant, and anything else picks the tall one.
     */
    private fun getPresentationMode(
        firstLineBounds: Rect,
        lastLineBounds: Rect,
        firstHandle: Rect,
        secondHandle: Rect,
        resourceBounds: Rect,
        title: String,
        actions: List<TextSelectionAction>,
        region: ResourceDisplayRegion,
        resourceScroller: ResourceScroller,
        selectionModel: SelectionModel,
        sectionId: String,
        selectedText: String?,
        sourceLanguageForTranslation: String?,
        intersectingHighlights: List<NoteInfo>,
    ): SelectionPresentation {
        // True when the factbook card is unlocked, the text is 1 to 30 characters, or a
        // translation language exists. For example, a 45-character selection with factbook locked
        // and no language gives false.
        val shouldShowTranslationCard = licenseManager.isFactbookCardFeatureUnlocked
            || selectedText?.length in 1..30
            || sourceLanguageForTranslation != null

        val model = when {
            display.isLarge -> when {
                shouldShowTranslationCard -> ::largeFullPresentation
                else -> ::largeBasicPresentation
            }
            settingsModel.isScrollingReadView == false -> ::scrollingReadPresentation
            workspaceManager.isBottomSection(sectionId) || !display.isTall || !shouldShowTranslationCard -> ::standardPresentation
            else -> ::tallPresentation
        }(
            firstLineBounds,
            lastLineBounds,
            firstHandle,
            secondHandle,
            resourceBounds,
            title,
            actions,
            region,
            resourceScroller,
            selectionModel,
            intersectingHighlights,
        )

        return model
    }

    /**
     * Does nothing when the factbook card is locked or there is no text range, so the list stays
     * empty from the reset.
     */
    private suspend fun updateFactbookGroups() {
        val region = presentation?.region
        val textRange = region?.textRange
        val shouldShowCard = licenseManager.isFactbookCardFeatureUnlocked
        if (textRange != null && shouldShowCard) {
            withContext(ioDispatcher) {
                // Show "Loading"
                _factbookGroups.emit(listOf(listOf(FactbookViewModel.Placeholder)))

                // A null response becomes an empty list, and groups whose conversion returns null
                // are dropped.
                val groups = mobileApiClient.getFactbookFromTextRange(
                    resourceId = textRange.resource.resourceId,
                    resourceVersion = textRange.resource.version,
                    indexedOffset = textRange.indexedOffset,
                    indexedLength = textRange.indexedLength,
                ).orEmpty().mapNotNull { it.toModelOrNull(richTextSerializer) }
                _factbookGroups.emit(groups)
            }
        }
    }

    /**
     * Reads an anchor's plain text on ioDispatcher.
     */
    private suspend fun loadPlainText(
        textRange: NoteAnchorTextRangeDto,
        resource: Resource,
    ): String? = withContext(ioDispatcher) {
        readPlainText(textRange, resource)
    }

    /**
     * Clears only the shared selection state. The StateFlows keep their last values until the next
     * showTextSelectionMenu resets them.
     */
    private fun cleanup() {
        selectedText = null
        sectionId = null
        presentation = null
    }

    companion object {
        /**
         * The match is case-sensitive and works on substrings, so a morph value such as
         * "preposition, dative" counts as less significant.
         */
        private val LESS_SIGNIFICANT_MORPH_TYPES = Pattern.compile("preposition|conjunction|article")
    }
}
