/*
 * Works out where a tapped link may open (the current section, a row, a neighbouring or new
 * column, or a tab) and resolves the link into a single navigation target. A loadOptions call
 * builds the option list at once from workspace mode and display layout. The LinkPreviewRequest
 * form then launches a coroutine that sets the title and stores a pending target: a feature
 * navigation request, an app command, reading feature arguments or a resource panel navigation
 * request. navigate waits for that coroutine, sends the first pending target in that order to the
 * chosen location, closes the insights menu and signals completion. Failures close the popup
 * through isClosed and errorSignal, and a loadOptions call must come before navigate.
 */
package com.solvolio.utility.view.popup.navigationoptions

import android.net.Uri
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.Logos4ParseResult
import com.solvolio.commonlogos.app.Logos4UriParser
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.reports.ReportsPanelArguments
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.data.network.libraryreportsapi.client.ReportIdUtility
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.datatypes.RichTextReference
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IOpenResourceHelper
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.digitallibrary.RichTextResourceLink
import com.solvolio.digitallibrary.getOverrideResource
import com.solvolio.digitallibrary.keyLinkSuspend
import com.solvolio.insights.InsightsControl
import com.solvolio.notes.model.NotesPanelArguments
import com.solvolio.richtext.RichTextData
import com.solvolio.richtext.RichTextDataUtility
import com.solvolio.richtext.RichTextUriLink
import com.solvolio.richtext.linkpreview.LinkPreviewRequest
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.AppCommand
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * All coroutines run in MainScope on the main dispatcher, so the pending-target fields below are
 * written by the load coroutine and read by navigate on the same thread.
 */
class NavigationOptionsViewModel(
    private val workspaceManager: IWorkspaceManager,
    private val keyLinkManager: IKeyLinkManager,
    private val openResourceHelper: IOpenResourceHelper,
    private val libraryCatalog: ILibraryCatalog,
    private val display: Display,
    private val insightsControl: InsightsControl,
    private val screenNavigator: ScreenNavigator,
    private val logos4UriParser: Logos4UriParser
) {

    // Must be accessed through getTitle()
    private val _title = MutableStateFlow<NavigationOptionsTitle?>(null)
    /**
     * Stays null until a load sets a title; the UI sees only this read-only view.
     */
    val title: StateFlow<NavigationOptionsTitle?>
        get() = _title

    // Must be accessed through getOptions()
    private val _options = MutableStateFlow<List<NavigationOption>?>(null)
    /**
     * Stays null until loadOptions runs; once set, the list starts with Current.
     */
    val options: StateFlow<List<NavigationOption>?>
        get() = _options

    /**
     * The pending targets; navigate checks featureNavigationRequest, then appCommand, then
     * readingFeatureArguments, then navigationRequest, and acts on the first that is non-null.
     */
    private var appCommand: AppCommand? = null
    private var navigationRequest: ResourcePanelNavigationRequest? = null
    private var readingFeatureArguments: ReadingFeatureArguments? = null
    /**
     * Set by both public loadOptions overloads and passed into reading arguments and app commands;
     * navigate routes navigationRequest only when this is non-null.
     */
    private var worksheetSectionId: String? = null

    /**
     * True whenever the workspace is not in normal mode, the same check that makes loadOptions
     * offer more than Current.
     */
    val isAdvancedMode: Boolean
        get() = !workspaceManager.isNormalMode()

    /** The row and column choices among the loaded options, or null when not offered. */
    val rowOption: NavigationOption.Row?
        @JvmName("getRowOptionValue") get() = _options.value?.filterIsInstance<NavigationOption.Row>()?.firstOrNull()
    /**
     * Matches by equality and casts; these getters yield null when options are not loaded yet or
     * the column entry was not added.
     */
    val leftColumnOption: NavigationOption.Column?
        get() = _options.value?.firstOrNull { it == NavigationOption.Column.Left } as NavigationOption.Column?
    val rightColumnOption: NavigationOption.Column?
        get() = _options.value?.firstOrNull { it == NavigationOption.Column.Right } as NavigationOption.Column?
    val newColumnOption: NavigationOption.Column?
        get() = _options.value?.firstOrNull { it == NavigationOption.Column.New } as NavigationOption.Column?

    private val _isClosed = MutableStateFlow(false)
    /**
     * Set true when the request cannot be resolved, so the UI can dismiss the popup.
     */
    val isClosed: StateFlow<Boolean>
        get() = _isClosed

    /**
     * With no replay or buffer, an emission is dropped if nothing is collecting and otherwise
     * suspends until collectors take it.
     */
    private val _errorSignal = MutableSharedFlow<Unit>()
    val errorSignal: Flow<Unit>
        get() = _errorSignal

    // Emitted when navigation to a new location occurs
    private val _navigatedSignal = MutableSharedFlow<Unit>()
    /**
     * Emitted once at the end of every navigate call, whether or not a target was routed.
     */
    val navigatedSignal: Flow<Unit>
        get() = _navigatedSignal

    // Used in cases where the popup needs to delegate immediately to another activity to handle the URI
    // (such as when the target is not a Logos Desktop link)
    private val _openExternalUri = MutableSharedFlow<Uri>(replay = 1, extraBufferCapacity = 1)
    /**
     * replay = 1 lets a collector that subscribes after the emit still get the URI, and the extra
     * buffer slot keeps emit from suspending.
     */
    val openExternalUri: Flow<Uri>
        get() = _openExternalUri

    /**
     * MainScope runs its coroutines on the main dispatcher.
     */
    private val coroutineScope = MainScope()
    /**
     * Only the LinkPreviewRequest overload sets this; a later call replaces the reference without
     * cancelling the earlier job.
     */
    private var loadRequestJob: Job? = null

    private val _executeAppCommand = MutableStateFlow<AppCommandWithParams?>(null)
    /**
     * A StateFlow keeps the last command observable, and an emission equal to the current value is
     * not delivered again.
     */
    val executeAppCommand: StateFlow<AppCommandWithParams?>
        get() = _executeAppCommand

    private var featureNavigationRequest: FeatureNavigationRequest? = null

    private val _featureNavigation = MutableSharedFlow<FeatureNavigationRequest>(extraBufferCapacity = 1)
    /**
     * The one-slot buffer lets navigate emit without suspending on a slow collector.
     */
    val featureNavigation: Flow<FeatureNavigationRequest>
        get() = _featureNavigation

    /**
     * Options are computed synchronously, while the title and target arrive later from the
     * launched coroutine; a Footnote request sets no target, so navigate then only closes the menu
     * and signals.
     */
    fun loadOptions(request: LinkPreviewRequest, worksheetSectionId: String, resourceId: String?) {
        CrashUtility.logMessage(NavigationOptionsViewModel::class.java.simpleName,
            "NavigationOptionsViewModel.loadOptions: $request, $worksheetSectionId, $resourceId")
        this.worksheetSectionId = worksheetSectionId
        loadOptions(worksheetSectionId)

        // The job is kept so navigate can join it before reading the pending targets.
        loadRequestJob = coroutineScope.launch {
            when (request) {
                is LinkPreviewRequest.Feature -> {
                    loadFeature(request)
                }
                is LinkPreviewRequest.Note -> {
                    // Notes open in a NOTES_TNG reading panel keyed by "NOTE" and the note id,
                    // under an empty title.
                    _title.value = NavigationOptionsTitle.Empty
                    readingFeatureArguments = ReadingFeatureArguments(
                        ReadingPanelKind.NOTES_TNG,
                        NotesPanelArguments("NOTE", request.id),
                        worksheetSectionId
                    )
                }
                is LinkPreviewRequest.Footnote -> {
                    // Do nothing
                }
                is LinkPreviewRequest.RichText -> {
                    loadRichText(resourceId, request.richTextData, request.sourceLocation, request.productDetailSource)
                }
                is LinkPreviewRequest.Uri -> {
                    loadUri(request)
                }
            }
        }
    }

    /**
     * Takes an already built navigation request, so nothing is launched and loadRequestJob is left
     * as it was.
     */
    fun loadOptions(request: ResourcePanelNavigationRequest, worksheetSectionId: String) {
        this.worksheetSectionId = worksheetSectionId
        navigationRequest = request
        loadOptions(worksheetSectionId)
        _title.value = NavigationOptionsTitle.Empty
    }

    /**
     * Example on a large display: a section in column 1 of 3 that is neither alone nor at the
     * bottom gives Current, Row.Bottom, Column.Left, Column.Right, Tab.
     */
    private fun loadOptions(worksheetSectionId: String) {
        // Normal mode offers only the current section.
        if (workspaceManager.isNormalMode()) {
            _options.value = listOf(NavigationOption.Current)
            return
        }

        val isLarge = display.isLarge()
        val isLandscape = display.isLandscape()
        val isOnlySectionInColumn = workspaceManager.isOnlySectionInColumn(worksheetSectionId)
        val isBottomSection = workspaceManager.isBottomSection(worksheetSectionId)
        // No "Row" option is shown for an Insights panel on a small display
        val hasInsightsPanel = workspaceManager.hasInsightsPanel(worksheetSectionId)
        val rowIndex = workspaceManager.getRowIndexForSectionId(worksheetSectionId)
        // The first matching branch wins; for instance, a small landscape display with the section
        // at row index 0, not alone and not at the bottom, gets Row.Right, and at row index 1 it
        // gets Row.Left.
        val rowOption: NavigationOption? =
            if (hasInsightsPanel && !isLarge) {
                null
            } else if (isOnlySectionInColumn && !isLarge && isLandscape) {
                NavigationOption.Row.NewRight
            } else if (isOnlySectionInColumn) {
                NavigationOption.Row.New
            } else if (isBottomSection && (isLarge || !isLandscape)) {
                NavigationOption.Row.Top
            } else if (isBottomSection) {
                // If in the bottom on a small landscape display, then show a left row to give the user an
                // option to stay in the current column.
                NavigationOption.Row.Left
            } else if (!isLarge && isLandscape) {
                // When small and landscape, rows beyond the first open on the left, the first one on the right.
                if (rowIndex > 0) NavigationOption.Row.Left else NavigationOption.Row.Right
            } else NavigationOption.Row.Bottom
        val numColumns = workspaceManager.getNumberOfWorksheetColumns(worksheetSectionId)
        val columnIndex = workspaceManager.getColumnIndexForSectionId(worksheetSectionId)

        val newOptions = mutableListOf<NavigationOption>()
        newOptions.add(NavigationOption.Current)
        if (rowOption != null) {
            newOptions.add(rowOption)
        }
        // Column choices appear only on large displays; index 0 has no left neighbour.
        val showLeftOption = isLarge && columnIndex > 0
        if (showLeftOption) {
            newOptions.add(NavigationOption.Column.Left)
        }
        // Right is offered when a column exists to the right; otherwise New is offered below three
        // columns. With 2 columns at index 1 New is offered, and with 3 columns at index 2 neither
        // is.
        val showRightOption = isLarge && columnIndex < numColumns - 1
        if (showRightOption) {
            newOptions.add(NavigationOption.Column.Right)
        } else if (isLarge && numColumns < 3) {
            newOptions.add(NavigationOption.Column.New)
        }
        // Tab is always the last entry in advanced mode.
        newOptions.add(NavigationOption.Tab)

        _options.value = newOptions
    }

    /**
     * Factbook references get the feature title; any other reference is rendered as plain text in
     * the current locale.
     */
    private suspend fun getTitle(reference: IDataTypeReference): NavigationOptionsTitle {
        val refString = reference.saveToString()
        return if (ResourceUrlUtility.isFactbookReference(refString)) {
            NavigationOptionsTitle.Feature(AppFeature.FACTBOOK)
        } else {
            val refTitle = reference.renderCurrentLocalePlainText()
            NavigationOptionsTitle.Dynamic(refTitle)
        }
    }

    /**
     * The link is tried as rich text after conversion; if that fails, the original URI goes to
     * loadUriLink.
     */
    internal suspend fun loadUri(uri: LinkPreviewRequest.Uri) {
        val converted = CommonUrlUtility.convertToLogosUri(uri.uri).toString()
        val richTextData = RichTextDataUtility.convertHyperlinkToRichTextData(converted)
        if (richTextData == null) {
            loadUriLink(uri.uri, uri.sourceLocation, uri.productDetailSource)
        } else {
            loadRichText(resourceId = null, richTextData, sourceLocation = uri.sourceLocation, productDetailSource = uri.productDetailSource)
        }
    }

    /**
     * Rich text of any other kind cannot be opened here, so the popup is closed.
     */
    internal suspend fun loadRichText(resourceId: String?, richTextData: RichTextData, sourceLocation: UILocation?, productDetailSource: StorefrontOpenPdp.Source?) {
        when (richTextData) {
            is RichTextReference -> {
                loadRichTextReference(resourceId, richTextData, sourceLocation, productDetailSource)
            }
            is RichTextResourceLink -> {
                loadResourceLink(richTextData, sourceLocation, productDetailSource)
            }
            is RichTextUriLink -> {
                loadUriLink(richTextData.uri, sourceLocation, productDetailSource)
            }
            else -> {
                _isClosed.value = true
            }
        }
    }

    private suspend fun loadRichTextReference(resourceId: String?, richTextReference: RichTextReference, sourceLocation: UILocation?, productDetailSource: StorefrontOpenPdp.Source?) {
        // A missing reference emits the error from a separate coroutine so this one is not held
        // up, closes the popup and reports the problem without throwing.
        val reference = richTextReference.reference ?: run {
            coroutineScope.launch { _errorSignal.emit(Unit) }
            _isClosed.emit(true)
            CrashUtility.reportCaughtException(IllegalStateException("Unexpected null reference when loading RichTextReference. resourceId: $resourceId"))
            return
        }

        _title.value = getTitle(reference)

        // Factbook references open a FACTBOOK reading panel with a report id built from the saved
        // reference string.
        if (with(RichTextDataUtility) { richTextReference.isFactbookReference() }) {
            val refString = reference.saveToString()
            val reportId = ReportIdUtility.buildReportIdFromLegacyReference(refString)
            val args = ReportsPanelArguments(reportId)
            readingFeatureArguments = ReadingFeatureArguments(ReadingPanelKind.FACTBOOK, args, worksheetSectionId)
        } else {
            // Other references go through a key-link lookup, possibly with an override resource; a
            // hit makes a navigation request for the resolved resource, and a miss signals an
            // error and closes.
            val overrideResource = keyLinkManager.getOverrideResource(resourceId, reference, openResourceHelper, libraryCatalog)
            val request = KeyLinkRequest(reference, overrideResource, true, true)
            val result = keyLinkManager.keyLinkSuspend(request)
            val textRange = result.textRange
            if (textRange != null) {
                val newRequest = ResourcePanelNavigationRequest().apply {
                    resource = textRange.resource
                    this.reference = reference
                    this.sourceLocation = sourceLocation
                    this.productDetailSource = productDetailSource
                }
                navigationRequest = newRequest
            } else {
                coroutineScope.launch { _errorSignal.emit(Unit) }
                _isClosed.emit(true)
            }
        }
    }

    /**
     * The title comes from the headword first, then the reference title, then Empty.
     */
    private suspend fun loadResourceLink(resourceLink: RichTextResourceLink, sourceLocation: UILocation?, productDetailSource: StorefrontOpenPdp.Source?) {
        // Use the source headword text for the title if available.
        _title.value = resourceLink.headword?.let { headword ->
            NavigationOptionsTitle.Dynamic(headword)
        } ?: resourceLink.reference?.let { reference ->
            getTitle(reference)
        } ?: NavigationOptionsTitle.Empty

        when {
            with(RichTextDataUtility) { resourceLink.isFactbookReference() } -> {
                val refString = resourceLink.reference.saveToString()
                val reportId = ReportIdUtility.buildReportIdFromLegacyReference(refString)
                val reportsPanelArguments = ReportsPanelArguments(reportId)
                // The this@ qualifier copies the view model's section id onto the command, whose
                // own property has the same name.
                appCommand = FactbookAppCommand.fromFeatureArguments(reportsPanelArguments).apply {
                    this.worksheetSectionId = this@NavigationOptionsViewModel.worksheetSectionId
                }
            }
            else -> {
                // Any other resource link opens as a resource URI in a reading panel carrying the
                // source location and product detail source.
                val uri = with(RichTextDataUtility) { resourceLink.toLogosResUri() }
                readingFeatureArguments = ReadingFeatureArguments(uri, worksheetSectionId)
                    .withSourceLocation(sourceLocation)
                    .withProductDetailSource(productDetailSource)
            }
        }
    }

    /**
     * A URI that cannot be converted is handed to another handler and loading stops with the title
     * unchanged.
     */
    private suspend fun loadUriLink(uri: Uri, sourceLocation: UILocation?, productDetailSource: StorefrontOpenPdp.Source?) {
        val logosUri = CommonUrlUtility.convertToLogosUri(uri)
        if (logosUri == null) {
            _openExternalUri.emit(uri)
            return
        }

        _title.value = NavigationOptionsTitle.Dynamic(uri.toString())
        // Each branch stores one target and clears the other two, so a target left from an earlier
        // load cannot win the priority check in navigate; navigationRequest is not touched here.
        when (val result = logos4UriParser.parseLogos4Uri(logosUri, worksheetSectionId)) {
            is Logos4ParseResult.ReadingFeature -> {
                readingFeatureArguments = result.args
                    .withSourceLocation(sourceLocation)
                    .withProductDetailSource(productDetailSource)
                appCommand = null
                featureNavigationRequest = null
            }
            is Logos4ParseResult.Command -> {
                appCommand = result.command
                readingFeatureArguments = null
                featureNavigationRequest = null
            }
            is Logos4ParseResult.FeatureNavigation -> {
                featureNavigationRequest = FeatureNavigationRequest(
                    result.featureName,
                    result.parameters,
                    uri
                )
                readingFeatureArguments = null
                appCommand = null
            }
            else -> {
                // Parse results of any other kind open the original URI in a reading panel.
                readingFeatureArguments = ReadingFeatureArguments(uri, worksheetSectionId)
                    .withSourceLocation(sourceLocation)
                    .withProductDetailSource(productDetailSource)
                appCommand = null
                featureNavigationRequest = null
            }
        }
    }

    /**
     * Runs without suspending, since the feature already carries its title and reading arguments.
     */
    internal fun loadFeature(feature: LinkPreviewRequest.Feature) {
        _title.value = NavigationOptionsTitle.Dynamic(feature.title)
        readingFeatureArguments = feature.args
    }

    /**
     * These functions match by type through filterIsInstance, while the properties above match by
     * equality.
     */
    fun getLeftColumnOption(): NavigationOption.Column.Left? {
        return options.value?.filterIsInstance<NavigationOption.Column.Left>()?.firstOrNull()
    }

    fun getRightColumnOption(): NavigationOption.Column.Right? {
        return options.value?.filterIsInstance<NavigationOption.Column.Right>()?.firstOrNull()
    }

    fun getNewColumnOption(): NavigationOption.Column.New? {
        return options.value?.filterIsInstance<NavigationOption.Column.New>()?.firstOrNull()
    }

    fun getRowOption(): NavigationOption.Row? {
        return options.value?.filterIsInstance<NavigationOption.Row>()?.firstOrNull()
    }

    /**
     * Does nothing when the left column was not offered.
     */
    fun navigateLeftColumn() {
        val option = getLeftColumnOption() ?: return
        navigate(option.toOpenLocation())
    }

    fun navigateRightColumn() {
        // Prefers an existing right column and falls back to a new column.
        val option = getRightColumnOption() ?: getNewColumnOption() ?: return
        navigate(option.toOpenLocation())
    }

    fun navigateNewRow() {
        val option = getRowOption() ?: return
        navigate(option.toOpenLocation())
    }

    fun navigate(openLocation: OpenLocation) {
        coroutineScope.launch {
            // Waiting on the load job makes sure the target is resolved before it is read; with no
            // job this returns at once.
            loadRequestJob?.join()

            // The mutable properties are copied into locals so the null checks below can
            // smart-cast them.
            val localFeatureNavigationRequest = featureNavigationRequest
            val localAppCommand = appCommand
            val localNavigationRequest = navigationRequest
            val localReadingFeatureArguments = readingFeatureArguments
            val localSectionId = worksheetSectionId
            if (localFeatureNavigationRequest != null) {
                _featureNavigation.emit(localFeatureNavigationRequest)
            } else if (localAppCommand != null) {
                _executeAppCommand.emit(AppCommandWithParams(localAppCommand, openLocation))
            } else if (localReadingFeatureArguments != null) {
                workspaceManager.route(localReadingFeatureArguments, openLocation)
            } else if (localSectionId != null && localNavigationRequest != null && !localNavigationRequest.isEmptyNavigation) {
                workspaceManager.route(localSectionId, localNavigationRequest, openLocation)
            }

            // The menu is closed and navigation signalled even when no branch routed anything.
            insightsControl.closeMenu()
            _navigatedSignal.emit(Unit)
        }
    }
}
