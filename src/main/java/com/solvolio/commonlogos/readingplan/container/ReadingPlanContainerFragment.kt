/*
 * Hosts the reading plan feature inside one worksheet section by swapping a details or error child
 * fragment in a single container. Requests from makePendingRequest, updateSettings and
 * openReadingPlanDetails all end in goToScreen. goToScreen runs on lifecycleScope: it may save
 * section settings, hides the keyboard, loads the plan when needed and records history. Requests
 * wait in pendingRequest until onViewStateRestored sets viewsInteractive. Tile, routing and back
 * actions go to workspaceManager keyed by worksheetSectionId, and a child DragTarget's touch
 * target is forwarded into this fragment's flow.
 */
package com.solvolio.commonlogos.readingplan.container

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ReadingPaneLocation
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.ViewMediaNavigation
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.IUpdatableSettings
import com.solvolio.commonlogos.app.SectionBackNavigation
import com.solvolio.commonlogos.databinding.ReadingPlanMainBinding
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.readingplan.ReadingPlanLogger
import com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsFragment
import com.solvolio.commonlogos.readingplan.presenter.ReadingPlanHistoryHelper
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.readingplan.view.ErrorFragment
import com.solvolio.commonlogos.readingplan.view.ReadingPlanFeatureArguments
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType
import com.solvolio.commonlogos.resourcedisplay.IResourcePanelDisplayParent
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.commonlogos.resourcedisplay.ViewMediaNavigationRequest
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.datatypes.DataTypeUtility
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.dragdrop.DragTarget
import com.solvolio.workspace.history.HistoryScreen
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

/**
 * Must be built through newInstance, because onAttach reads the section id from the arguments
 * bundle.
 */
@AndroidEntryPoint
class ReadingPlanContainerFragment : Hilt_ReadingPlanContainerFragment(), IMainControllerFragment, IResourcePanelDisplayParent,
    IUpdatableSettings, IBackButtonListener, DragTarget {

    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    override lateinit var worksheetSectionId: String

    @Inject
    lateinit var settingsModel: SettingsModel

    @Inject
    lateinit var visualFilterManager: VisualFilterManager

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var keyValueStore: KeyValueStore

    @Inject
    lateinit var historyRepository: HistoryRepository

    @Inject
    lateinit var historyItemLoaderManager: IHistoryItemLoaderManager

    @Inject
    lateinit var readingPlansRepository: ReadingPlansRepository

    /**
     * Holds at most one request: a later makePendingRequest call replaces one not yet processed.
     */
    private var pendingRequest: ReadingPlanFeatureArguments? = null
    /**
     * Stays false until onViewStateRestored, so processPendingRequest does nothing before then.
     */
    private var viewsInteractive = false
    /**
     * Type passed to the last showFragment call; getAnimations compares its ordinal with the next
     * one to pick the slide direction.
     */
    private var lastScreenType = ReadingPlanScreenType.READING_PLAN_DOCUMENT

    private lateinit var progressBar: ProgressBar

    /**
     * Both helpers are built in onViewCreated, so goToScreen or onBackPressed must not run before
     * the view exists.
     */
    private lateinit var historyHelper: ReadingPlanHistoryHelper
    private lateinit var sectionBackNavigation: SectionBackNavigation

    override fun createsResourceHistoryItems(): Boolean = false

    /**
     * Starts null and is fed from each child that is a DragTarget once showFragment has attached
     * it.
     */
    final override val dragTouchTarget = MutableStateFlow<View?>(null)

    override val dragShadowView: View?
        get() = view

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The !! throws if the fragment was created without the "WorksheetSectionId" argument that
        // newInstance sets.
        worksheetSectionId = requireArguments().getString("WorksheetSectionId")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        val binding = ReadingPlanMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Re-binds the existing root instead of keeping a binding field; only the progress bar is
        // kept.
        val binding = ReadingPlanMainBinding.bind(view)
        progressBar = binding.loadingProgress

        // Both helpers are scoped to this section's id, which onAttach has already set.
        historyHelper = ReadingPlanHistoryHelper(worksheetSectionId, historyRepository)
        sectionBackNavigation = SectionBackNavigation(worksheetSectionId, workspaceManager, historyRepository, historyItemLoaderManager)
    }

    /**
     * Called by the Android framework once the view state has been restored. From then on
     * the views are interactive and pending requests can be processed.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        viewsInteractive = true
        // Replays any request that arrived while views were not yet interactive.
        processPendingRequest()
    }

    /**
     * Stores the request, then runs it at once if the views are ready; otherwise
     * onViewStateRestored runs it later.
     */
    fun makePendingRequest(request: ReadingPlanFeatureArguments) {
        pendingRequest = request
        processPendingRequest()
    }

    /**
     * Passes true so the section's saved settings switch to the new plan; the remaining goToScreen
     * parameters take their declared defaults.
     */
    override fun openReadingPlanDetails(documentId: String) {
        goToScreen(
            screenType = ReadingPlanScreenType.READING_PLAN_DOCUMENT,
            readingPlanId = documentId,
            readingPlanTitle = null,
            updateWorksheetSettings = true
        )
    }

    override fun openViewMedia(request: ViewMediaNavigationRequest) {
        // The !! throws if the request has no resourceId.
        ViewMediaNavigation.open(
            screenNavigator,
            ViewMediaNavigation.createArguments(
                request.resourceId!!,
                request.logosUri,
                request.mediaName,
                request.mediaArticleId,
                request.position,
                request.callerId,
                request.canExportMedia
            )
        )
    }

    private fun processPendingRequest() {
        if (!viewsInteractive) {
            return
        }
        // The field is cleared before goToScreen so the same request cannot be processed twice.
        pendingRequest?.let {
            Log.d("ReadingPlanContainerFragment", "ReadingPlan processing pending request: $it")
            pendingRequest = null
            // Passes false, so the worksheet section settings are not rewritten for this request.
            goToScreen(it.screenType, it.readingPlanId, it.readingPlanTitle, false, sessionId = it.sessionId,
                readingIndex = it.readingIndex)
        }
    }

    /**
     * Updates the current settings. This will usually mean navigating the controller
     * depending on the settings associated with a history entry or a saved state.
     */
    override fun updateSettings(settings: String) {
        // The saved settings string is parsed into a command; passing false avoids saving back the
        // settings that were just read.
        val arguments = ReadingPlanAppCommand(ParametersDictionary(settings)).toReadingPlanFeatureArguments()
        goToScreen(arguments.screenType, arguments.readingPlanId, arguments.readingPlanTitle, false,
            sessionId = arguments.sessionId, readingIndex = arguments.readingIndex)
    }

    override fun goToScreen(screenType: ReadingPlanScreenType,
                            readingPlanId: String?,
                            readingPlanTitle: String?,
                            updateWorksheetSettings: Boolean,
                            disableAnim: Boolean,
                            sessionId: String?,
                            readingIndex: Int) {

        lifecycleScope.launch {
            // One command serves both the saved section settings and the history entry.
            val command = ReadingPlanAppCommand(
                screenType.name,
                readingPlanId,
                readingPlanTitle,
                sessionId,
                readingIndex
            )

            if (updateWorksheetSettings) {
                // This runs before the null id check, so settings are saved even when the error
                // screen follows.
                workspaceManager.updateWorksheetSectionSettings(worksheetSectionId, command.save().toString())
            }

            activity?.let {
                KeyboardUtility.hideKeyboard(it)
            }

            // Every screen except session readings closes the section's insights panel.
            if (screenType != ReadingPlanScreenType.READING_PLAN_DOCUMENT_SESSION_READINGS) {
                workspaceManager.closeInsightsPanel(worksheetSectionId)
            }

            // A missing plan id shows the generic error and leaves history untouched.
            if (readingPlanId == null) {
                showErrorFragment(R.string.error)
                return@launch
            }

            // The document screen shows details straight away without loading the plan first.
            if (screenType == ReadingPlanScreenType.READING_PLAN_DOCUMENT) {
                showReadingPlanDetailsFragment(readingPlanId)
                historyHelper.updateHistory(command.toReadingPlanFeatureArguments())
                return@launch
            }

            progressBarVisible(true)

            // Suspends until the repository answers; getOrNull turns a failed result into null,
            // which leads to the reading_plan_invalid error.
            val readingPlan = readingPlansRepository.getReadingPlan(readingPlanId).getOrNull()

            progressBarVisible(false)
            if (readingPlan != null) {
                // The three session screens all reuse the details fragment for the same plan id;
                // the DOCUMENT branch is empty because that case returned earlier.
                when (screenType) {
                    ReadingPlanScreenType.READING_PLAN_SESSION_COMPLETE,
                    ReadingPlanScreenType.READING_PLAN_COMPLETED_SESSIONS,
                    ReadingPlanScreenType.READING_PLAN_DOCUMENT_SESSION_READINGS -> showReadingPlanDetailsFragment(readingPlanId)
                    ReadingPlanScreenType.ERROR -> showErrorFragment(R.string.error)
                    ReadingPlanScreenType.READING_PLAN_DOCUMENT -> {}
                }
                // Session readings are shown but never added to history.
                if (screenType != ReadingPlanScreenType.READING_PLAN_DOCUMENT_SESSION_READINGS) {
                    historyHelper.updateHistory(command.toReadingPlanFeatureArguments())
                }
            } else {
                ReadingPlanLogger.logReadingPlanLoadError("Failed to load reading plan: $readingPlanId")
                showErrorFragment(R.string.reading_plan_invalid)
            }
        }
    }

    fun progressBarVisible(visible: Boolean) {
        // Posts the change to the UI thread; nothing happens once the fragment has no activity.
        activity?.runOnUiThread {
            progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun getReadingPanelKind(): ReadingPanelKind {
        return ReadingPanelKind.READING_PLAN_DOCUMENT
    }

    override fun handleResourceNavigationRequest(request: ResourcePanelNavigationRequest?) {
        request ?: return
        // viewLifecycleOwner throws if no view exists, and routing is cancelled if the view is
        // destroyed first.
        this.viewLifecycleOwner.lifecycleScope.launch {
            workspaceManager.route(worksheetSectionId, request, request.openLocation)
        }
    }

    override fun onPanelLocationChanged(panelNavigationArguments: ReadingPanelNavigationArguments?, location: ReadingPaneLocation) {
        // Acts only when the location carries a saved reference and the pane links on navigation.
        if (location.savedReference != null &&
            panelNavigationArguments?.paneLinkOptions == PaneLinkOptions.LINK_ON_NAVIGATED) {
            // would it make sense for DataType to read `savedReference` from `location` directly?
            val updatedLinkSetContext = DataTypeUtility.getDataTypeManagerInstance().tryLoadReference(location.savedReference)
            // A reference that fails to load leaves the link set unchanged.
            if (updatedLinkSetContext != null) {
                workspaceManager.updateLinkSet(worksheetSectionId, updatedLinkSetContext)
            }
        }
    }

    override fun canSplitTile(): Boolean {
        return workspaceManager.canSplitWorksheetTile(worksheetSectionId)
    }

    /**
     * Closing the tile and changing the resource are allowed only outside normal mode.
     */
    fun canCloseTile(): Boolean = !workspaceManager.isNormalMode()

    fun canChangeResource(): Boolean = !workspaceManager.isNormalMode()

    fun changeResource() {
        workspaceManager.changeResource(worksheetSectionId)
    }

    override fun splitTile() {
        workspaceManager.splitWorksheetSection(worksheetSectionId)
    }

    override fun closeTile() {
        workspaceManager.removeWorksheetSection(worksheetSectionId)
    }

    override fun onBackPressed(): CompletableFuture<Boolean> {
        // Completes true when section back navigation found a history entry, meaning back was
        // consumed; false lets the caller handle it.
        return sectionBackNavigation.goBackInSectionAsync().thenApply {
            it?.historyEntry != null
        }
    }

    override fun onBackLongPressed(): Boolean {
        // A long press opens this section's history screen and always reports the press as
        // handled.
        screenNavigator.navigate(HistoryScreen(worksheetSectionId))
        return true
    }

    internal fun showReadingPlanDetailsFragment(readingPlanId: String) {
        val fragment = childFragmentManager.findFragmentById(R.id.fragment_container)
        // The current child is kept when it already shows this plan, so for id "A" shown twice
        // only the first call replaces the fragment.
        if (fragment !is ReadingPlanDetailsFragment || fragment.arguments?.getString("ReadingPlanId") != readingPlanId) {
            showFragment(ReadingPlanDetailsFragment.newInstance(readingPlanId), ReadingPlanScreenType.READING_PLAN_DOCUMENT)
        }
    }

    internal fun showErrorFragment(@StringRes errorMsgId: Int) {
        // The message text is resolved here and handed to the error fragment as a string.
        showFragment(ErrorFragment.newInstance(getString(errorMsgId)), ReadingPlanScreenType.ERROR)
    }

    private fun showFragment(newFragment: Fragment, screenType: ReadingPlanScreenType, disableAnim: Boolean = false) {
        val animation = getAnimations(screenType)
        // commitAllowingStateLoss lets the swap go through even after state was saved, at the cost
        // of it possibly not surviving a restore.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(if (disableAnim) 0 else animation.first, if (disableAnim) 0 else animation.second)
            .replace(R.id.fragment_container, newFragment)
            .commitAllowingStateLoss()
        // Updated after getAnimations has read the old value, so the next transition compares
        // against this screen.
        lastScreenType = screenType
        (newFragment as? DragTarget)?.let { dragTarget ->
            newFragment.lifecycleScope.launch {
                // Forwards the child's drag touch target into this fragment's flow until the
                // child is destroyed.
                dragTouchTarget.emitAll(dragTarget.dragTouchTarget)
            }
        }
    }

    private fun getAnimations(newScreenType: ReadingPlanScreenType): Pair<Int, Int> {
        val enterAnimation: Int
        val exitAnimation: Int
        // Slides are chosen by ordinal order alone; details always passes READING_PLAN_DOCUMENT,
        // so moving from one plan's details to another's gives equal ordinals and 0, 0, meaning no
        // animation.
        if (lastScreenType.ordinal < newScreenType.ordinal) {
            enterAnimation = R.anim.slide_in_right
            exitAnimation = R.anim.slide_out_left
        } else if (lastScreenType.ordinal > newScreenType.ordinal) {
            enterAnimation = R.anim.slide_in_left
            exitAnimation = R.anim.slide_out_right
        } else {
            enterAnimation = 0
            exitAnimation = 0
        }

        return Pair(enterAnimation, exitAnimation)
    }

    companion object {
        /**
         * Sets the only argument that onAttach requires.
         */
        fun newInstance(worksheetSectionId: String) = ReadingPlanContainerFragment().apply {
            arguments = bundleOf(
                "WorksheetSectionId" to worksheetSectionId
            )
        }
    }
}
