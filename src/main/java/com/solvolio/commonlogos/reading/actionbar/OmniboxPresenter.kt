/*
 * Turns omnibox text into result items and navigates to the result the user picks. prepare looks
 * up the resource and picks a list of item factories for the panel kind. Keyboard input is trimmed
 * and debounced, then passed to those factories. Their items are gathered in parallel and shown
 * unless the work was cancelled. The navigation methods build a ResourcePanelNavigationRequest and
 * call doNavigateTo, which reuses a worksheet section if one is found and adds a new one if not.
 * lastUserInput survives recreation through saveState and the constructor's Bundle, so prepare
 * must run before input can produce any matches.
 */
package com.solvolio.commonlogos.reading.actionbar

import android.content.Context
import android.os.Bundle

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.LogosUriUtility
import com.solvolio.commonlogos.app.Logos4AppCommandUtility
import com.solvolio.commonlogos.reading.actionbar.input.DebouncedInputHandler
import com.solvolio.commonlogos.reading.actionbar.input.IInputHandler
import com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory.IOmniboxItemFactory
import com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory.OmniboxItemFactoryManager
import com.solvolio.commonlogos.reports.ReportsPanelArguments
import com.solvolio.commonlogos.resourcedisplay.InlineSearchArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.navigation.SearchAppCommand
import com.solvolio.utility.navigation.SearchAppCommandFactory
import com.solvolio.workspace.IWorkspaceManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Presenter for the omnibox: turns user input into list items from the item factories and
 * handles navigation to the chosen results.
 */
class OmniboxPresenter(
    val view: IOmniboxView,
    val context: Context,
    val worksheetSectionId: String,
    val preNavigationAction: () -> Unit,
    searchAppCommandFactory: SearchAppCommandFactory,
    savedInstanceState: Bundle?,
    aiCreditsRepository: IAiCreditsRepository,
    licenseManager: ILicenseManager,
    accountsRepository: AccountsRepository,
    private val workspaceManager: IWorkspaceManager,
    private val screenNavigator: ScreenNavigator,
    logosStoreRepository: LogosStoreRepository,
) {
    /**
     * Launched work runs on the main thread, so view calls need no thread switch; blocking
     * resource opens are moved to Dispatchers.IO explicitly.
     */
    private val coroutineScope = MainScope()

    /**
     * The manager gets both the view and this presenter, so the factories it builds can call back
     * into either one.
     */
    private val omniboxItemFactoryManager = OmniboxItemFactoryManager(
        searchAppCommandFactory,
        aiCreditsRepository,
        licenseManager,
        accountsRepository,
        logosStoreRepository,
        view,
        this,
        context
    )

    /**
     * Stays empty until prepare finishes, and clear sets it empty again; while it is empty, even
     * long input shows an empty list.
     */
    private var omniboxItemFactories = listOf<IOmniboxItemFactory>()
    private var inputHandler: IInputHandler = DebouncedInputHandler(500)
    /**
     * Restored from the saved Bundle when there is one; otherwise starts empty, which prepare
     * treats as nothing to restore.
     */
    private var lastUserInput = savedInstanceState?.getString(KEY_LAST_USER_INPUT) ?: ""

    /**
     * Only the factory list is dropped; lastUserInput is kept, so a later prepare can still
     * restore or replay it.
     */
    fun clear() {
        // Used to clear some internal factory state
        omniboxItemFactories = listOf()
    }

    /**
     * The raw text is stored for saveState, but trailing colons are stripped before matching:
     * "john:" matches as "john", and "::" becomes empty.
     */
    fun keyboardInput(newText: String) {
        lastUserInput = newText
        refreshOmniboxListItems(newText.trimEnd(':'))
    }

    private fun refreshOmniboxListItems(inputText: String) {
        // The callback reads omniboxItemFactories when it runs, not when input arrives, so a
        // prepare that finishes in between changes which factories answer; a null input is matched
        // as empty.
        inputHandler.handleUserInput(inputText) { input, workState ->
            processInputShowMatches(input.orEmpty(), omniboxItemFactories, workState)
        }
    }

    /**
     * Drill-down replaces the list with the parent's descendants directly, with no debounce or
     * factory call.
     */
    fun refreshOmniboxListItems(parent: OmniboxDrillDownActionListItem) {
        view.updateOmniboxItems(parent.getDescendants.invoke())
    }

    fun drillDown(item: OmniboxDrillDownActionListItem) {
        view.drillDown(item)
    }

    /**
     * resourceId may be null; only the fields the factories need are requested from the catalog.
     */
    fun prepare(actionBarPanelKind: ActionBarPanelKind, resourceId: String?) {
        coroutineScope.launch {
            val resourceInfo = libraryCatalog.getResource(
                resourceId,
                ResourceFieldSet(
                    ResourceField.RESOURCE_ID,
                    ResourceField.TYPE,
                    ResourceField.DOWNLOAD_STATE, ResourceField.TRAITS
                )
            )
            omniboxItemFactories =
                omniboxItemFactoryManager.getFactories(actionBarPanelKind, resourceInfo)
            // Only FACTBOOK panels put the saved text back into the view; every other case replays
            // lastUserInput through the debounced path, and an empty string there ends as an empty
            // list.
            if (mustRestoreUserInput(actionBarPanelKind) && lastUserInput.isNotEmpty()) {
                view.setOmniBoxText(lastUserInput)
            } else {
                // call to internally prepare for first processInputShowMatches
                refreshOmniboxListItems(lastUserInput)
            }
        }
    }

    fun navigateTo(resourceId: String, articleId: String?, indexedOffset: Int) {
        coroutineScope.launch {
            val resource = withContext(Dispatchers.IO) {
                CommonLogosServices.getOpenResourceHelper().openResource(resourceId)
            }
            // An article id takes priority; otherwise the indexed offset is converted while
            // holding the SinaiLock for this resource, and use releases it. If openResource
            // returns null, both position and resource stay null.
            val position = if (articleId != null) {
                resource?.findDisplayArticlePosition(articleId, WorkState.NONE)
            } else SinaiLock.lock(resourceId).use {
                resource?.createPositionFromIndexedOffset(indexedOffset, WorkState.NONE)
            }
            val navRequest = ResourcePanelNavigationRequest().apply {
                this.position = position
                this.resource = resource
            }
            doNavigateTo(navRequest)
        }
    }

    /**
     * Only a reference is set, with no position; doNavigateTo later uses that reference to try for
     * a series-synced position.
     */
    fun navigateToReference(resourceId: String, bibleReference: IDataTypeReference) {
        coroutineScope.launch {
            val navRequest = ResourcePanelNavigationRequest().apply {
                this.reference = bibleReference
            }
            val resource = withContext(Dispatchers.IO) {
                CommonLogosServices.getOpenResourceHelper().openResource(resourceId)
            }
            navRequest.resource = resource
            doNavigateTo(navRequest)
        }
    }

    fun navigateToReport(panelArguments: ReportsPanelArguments, currentTab: Boolean) {
        prepareForNavigation()
        val command = FactbookAppCommand.fromFeatureArguments(panelArguments)
        // The report goes to this presenter's section only when the caller asks for the current
        // tab and a section id exists; otherwise the command's own target is kept.
        if (worksheetSectionId.isNotEmpty() && currentTab) {
            command.worksheetSectionId = worksheetSectionId
        }
        command.execute()
    }

    fun navigateToFavorite(favoriteAppCommandParametersDictionary: ParametersDictionary) {
        prepareForNavigation()
        // With an empty dictionary the omnibox still closes and preNavigationAction still runs,
        // but no section is updated.
        if (!favoriteAppCommandParametersDictionary.isEmpty()) {
            coroutineScope.launch {
                workspaceManager.updateOpenWorksheetSection(
                    favoriteAppCommandParametersDictionary.toString()
                )
            }
        }
    }

    fun showSearch(searchAppCommand: SearchAppCommand) {
        prepareForNavigation()
        workspaceManager.navigateOrAddSection(searchAppCommand.save().toString())
    }

    /**
     * Does nothing, and does not close the omnibox, unless there is a section id, the search text
     * is not blank and that section still exists.
     */
    fun showSearchInline(
        searchText: String,
        isSemantic: Boolean,
        resourceInfo: IResourceInfo
    ) {
        coroutineScope.launch {
            if (worksheetSectionId.isNotEmpty() && !searchText.isBlank()) {
                workspaceManager.getWorksheetSectionForId(worksheetSectionId)?.let {
                    // The inline search bar is shown before the resource opens on IO, so it
                    // appears even while the open is slow.
                    view.showInlineSearchActionBar()
                    val navRequest = ResourcePanelNavigationRequest().apply {
                        resource = withContext(Dispatchers.IO) {
                            CommonLogosServices.getOpenResourceHelper()
                                .openResource(resourceInfo.resourceId)
                        }
                        inlineSearchArgs =
                            InlineSearchArguments(searchText, isSemantic)
                    }
                    doNavigateTo(navRequest)
                }
            }
        }
    }

    fun resetOmniboxList() {
        view.updateOmniboxItems(emptyList())
    }

    fun saveState(outState: Bundle) {
        outState.putString(KEY_LAST_USER_INPUT, lastUserInput)
    }

    /**
     * Fewer than two characters after trimming, such as " a ", skips the factories and shows an
     * empty list. The progress bar is hidden again either way, and results are dropped if
     * workState was cancelled meanwhile.
     */
    private fun processInputShowMatches(
        input: String,
        omniboxItemFactories: List<IOmniboxItemFactory>,
        workState: WorkState
    ) {
        coroutineScope.launch {
            view.showProgressBar(true)
            val items = if (input.trim().length < 2) {
                emptyList()
            } else {
                getMatchingOmniboxItemsFromFactories(input, omniboxItemFactories)
            }
            if (!workState.isCancelled()) {
                view.updateOmniboxItems(items)
            }
            view.showProgressBar(false)
        }
    }

    private suspend fun getMatchingOmniboxItemsFromFactories(
        inputText: String,
        omniboxItemFactories: List<IOmniboxItemFactory>
    ): List<OmniboxListItem> {
        // Every factory is queried at once, and awaitAll keeps the factory order in the flattened
        // result. A failure in one factory cancels the others and is passed up.
        return coroutineScope {
            omniboxItemFactories
                .map { async { it.getItems(inputText) } }
                .awaitAll()
                .flatten()
        }
    }

    private fun mustRestoreUserInput(actionBarPanelKind: ActionBarPanelKind) =
        actionBarPanelKind == ActionBarPanelKind.FACTBOOK

    /**
     * The target section is this presenter's own id; if that is empty and a resource exists, a
     * similar section showing the same resource id is looked up instead.
     */
    private suspend fun doNavigateTo(request: ResourcePanelNavigationRequest) {
        var sectionId: String? = worksheetSectionId
        request.resource?.let {resource ->
            if (sectionId.isNullOrEmpty()) {
                val parms = ParametersDictionary().apply {
                    put("", "Resource")
                    put("Id", resource.resourceId)
                }
                val section =
                    workspaceManager.findSimilarResourceWorksheetSection(parms.toString())
                sectionId = section?.id
            }
        }

        // If no section is found, the request is converted to a logosres URI and then to a
        // parameter dictionary, and a new section is added.
        if (sectionId.isNullOrEmpty()) {
            val uri = LogosUriUtility.createLogosResUriFromResourcePanelNavigationRequest(request)
            val parms = Logos4AppCommandUtility.parametersDictionaryFromLogosResUri(uri)

            prepareForNavigation()
            workspaceManager.addSection(parms.toString())
        } else {
            // If the id no longer resolves to a section, nothing is navigated and the omnibox
            // stays open.
            val section = workspaceManager.getWorksheetSectionForId(sectionId!!)
            section?.let {
                request.targetWorksheetSectionId = sectionId
                val logosUri = LogosUriUtility.createLogosResUriFromResourcePanelNavigationRequest(request)
                val reference = request.reference

                // Check if the new resource is same series with the existing position, then
                // generate the position to be in synced series member with the existing position.
                val seriesSyncedPositionParameters = reference?.let {
                    workspaceManager.tryGetSeriesPosition(
                        request.resource!!.resourceId,
                        it,
                    )
                }

                val positionParameters = seriesSyncedPositionParameters
                    ?: Logos4AppCommandUtility.parametersDictionaryFromLogosResUri(logosUri)

                // For an inline search, the target keeps the section's current Position, or its
                // Reference when there is no Position, so the reading location does not move;
                // Position wins when both are present.
                request.inlineSearchArgs?.let { inlineSearchFeatureArguments ->
                    val parms = ParametersDictionary().apply {
                        inlineSearchFeatureArguments.save(this)
                    }
                    positionParameters.put(
                        "InlineSearchFeatureArguments",
                        parms.toString()
                    )

                    val currentPositionParameters =
                        ParametersDictionary(it.settings)
                    if (currentPositionParameters.containsKey("Position")) {
                        positionParameters
                            .put(
                                "Position",
                                currentPositionParameters["Position"] as String?
                            )
                    } else if (currentPositionParameters.containsKey("Reference")) {
                        positionParameters.put(
                            "Reference",
                            currentPositionParameters["Reference"] as String?
                        )
                    }
                }

                // The omnibox is closed only after all parameters are built, just before the
                // section update.
                prepareForNavigation()

                workspaceManager.updateAndGoToSection(
                    it,
                    positionParameters.toString()
                )
            }
        }
    }

    private fun prepareForNavigation() {
        // The omnibox closes before the caller's action runs, on every navigation path that calls
        // this.
        view.closeOmniBox()
        preNavigationAction.invoke()
    }

    companion object {
        private const val KEY_LAST_USER_INPUT = "OmniboxLastUserInput"
        /**
         * Fetched once when the companion object is initialised and shared by all presenters.
         */
        internal val libraryCatalog: ILibraryCatalog = LogosServices.getLibraryCatalog()
    }
}
