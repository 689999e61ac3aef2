/*
 * Hosts the reading plan screens of one worksheet section by swapping child fragments in a single
 * container. Requests come in through updateSettings, makePendingRequest or goToScreen. A request
 * made before the view state is restored is held in pendingRequest and replayed once the view is
 * ready. goToScreen builds a ReadingPlanAppCommand, can save it as the section's settings, checks
 * that the plan still exists, and then shows the matching screen and records history. showFragment
 * picks a slide direction by comparing screen type ordinals with lastScreenType, and it relays the
 * new child's drag touch target through this fragment's own flow.
 */
package com.solvolio.commonlogos.readingplan.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.lifecycle.lifecycleScope

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ReadingPaneLocation
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.IUpdatableSettings
import com.solvolio.commonlogos.app.SectionBackNavigation
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.readingplan.ReadingPlanLogger
import com.solvolio.commonlogos.readingplan.presenter.MainControllerFragmentPresenter
import com.solvolio.commonlogos.readingplan.presenter.ReadingPlanHistoryHelper
import com.solvolio.commonlogos.readingplan.view.plan.CompletedSessionsFragment
import com.solvolio.commonlogos.readingplan.view.plan.ReadingPlanFragment
import com.solvolio.commonlogos.readingplan.view.plan.ReadingPlanResourceFragment
import com.solvolio.commonlogos.readingplan.view.plan.SessionCompleteFragment
import com.solvolio.commonlogos.readingplan.viewinterface.IMainControllerFragment
import com.solvolio.commonlogos.resourcedisplay.IResourcePanelDisplayParent
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.datatypes.DataTypeUtility
import com.solvolio.utility.navigation.IScreenNavigator
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.dragdrop.DragTarget
import com.solvolio.workspace.editor.WorkspaceEditorScreen
import com.solvolio.workspace.history.HistoryScreen

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReadingPlanMainFragment : Hilt_ReadingPlanMainFragment(), IMainControllerFragment,
    IResourcePanelDisplayParent, IUpdatableSettings, IBackButtonListener, DragTarget {

    /**
     * The "WorksheetSectionId" key written here must match the key onAttach reads, or onAttach
     * throws on the `!!`.
     */
    companion object {
        fun newInstance(worksheetSectionId: String): ReadingPlanMainFragment {
            return ReadingPlanMainFragment().apply {
                arguments = Bundle().apply {
                    putString("WorksheetSectionId", worksheetSectionId)
                }
            }
        }
    }

    @Inject
    lateinit var screenNavigator: IScreenNavigator

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    private lateinit var sectionBackNavigation: SectionBackNavigation

    /**
     * Set in onAttach, before onCreateView uses it to build the history helper and back
     * navigation; reading it any earlier throws.
     */
    override lateinit var worksheetSectionId: String
        private set
    /**
     * Stays false until onViewStateRestored, so requests made before then are queued rather than
     * committed to a child fragment manager that has no container yet.
     */
    private var viewsInteractive = false

    /**
     * Holds at most one request, so a second request made before the view is ready replaces the
     * first.
     */
    private var pendingRequest: ReadingPlanFeatureArguments? = null

    /**
     * Re-emits whatever the current child DragTarget publishes, so drag code outside sees this
     * fragment as the target.
     */
    override val dragTouchTarget: MutableStateFlow<View?> = MutableStateFlow(null)
    private var dragForwardJob: Job? = null
    /**
     * The shadow is the root view, which is null before onCreateView and after the view is
     * destroyed.
     */
    override val dragShadowView: View?
        get() = view

    override fun onAttach(context: Context) {
        super.onAttach(context)
        worksheetSectionId = requireArguments().getString("WorksheetSectionId")!!
    }

    private lateinit var progressBar: ProgressBar

    /**
     * Built at field initialisation with this fragment as its view; its jobs are cancelled in
     * onDestroy.
     */
    private var presenter: MainControllerFragmentPresenter = MainControllerFragmentPresenter(this)
    /**
     * Starts as READING_PLAN_DOCUMENT, so a first document screen gets no animation: equal
     * ordinals make getAnimations return 0 to 0.
     */
    private var lastScreenType: ReadingPlanScreenType = ReadingPlanScreenType.READING_PLAN_DOCUMENT
    private lateinit var historyHelper: ReadingPlanHistoryHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val readingPlanMainScreen: View = inflater.inflate(R.layout.reading_plan_main, container, false)
        progressBar = readingPlanMainScreen.findViewById(R.id.loading_progress)

        // The helper's back history manager is shared with sectionBackNavigation, so entries added
        // by goToScreen are the ones the back button walks.
        historyHelper = ReadingPlanHistoryHelper(worksheetSectionId)

        sectionBackNavigation =
            SectionBackNavigation(worksheetSectionId, historyHelper.backHistoryManager, workspaceManager, screenNavigator)

        return readingPlanMainScreen
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewsInteractive = true
        // Replays a request that arrived while the fragment was not yet interactive.
        processPendingRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.presenter.cancelJobs()
    }

    /**
     * Stores the request first, so if the views are not yet interactive it waits for
     * onViewStateRestored.
     */
    fun makePendingRequest(request: ReadingPlanFeatureArguments) {
        pendingRequest = request
        processPendingRequest()
    }

    private fun processPendingRequest() {
        if (viewsInteractive) {
            pendingRequest?.let {
                Log.d("PrayersMainFragment", "ReadingPlan processing pending request: $it")
                // Cleared before navigating, so a later onViewStateRestored does not replay the
                // same request.
                pendingRequest = null
                goToScreen(
                    it.screenType,
                    it.readingPlanId,
                    it.readingPlanTitle,
                    false,
                    sessionIndex = it.sessionIndex,
                    readingIndex = it.readingIndex
                )
            }
        }
    }

    /**
     * Parses the saved settings string back into feature arguments and passes false, so replaying
     * the settings does not write them back to the worksheet.
     */
    override fun updateSettings(settings: String) {
        val dictionary = ParametersDictionary(settings)
        val command = ReadingPlanAppCommand(dictionary)
        val request = command.toReadingPlanFeatureArguments()

        goToScreen(
            request.screenType, request.readingPlanId, request.readingPlanTitle, false, sessionIndex = request.sessionIndex, readingIndex = request.readingIndex)
    }

    override fun goToScreen(
        screenType: ReadingPlanScreenType,
        readingPlanId: String?,
        readingPlanTitle: String?,
        updateWorksheetSettings: Boolean,
        disableAnim: Boolean,
        sessionIndex: Int,
        readingIndex: Int
    ) {
        // Built from the enum name; the same command is saved as settings and converted back for
        // the history entry.
        val command = ReadingPlanAppCommand(
            screenType.name,
            readingPlanId,
            readingPlanTitle,
            sessionIndex,
            readingIndex
        )

        if (updateWorksheetSettings) {
            val settings = command.save().toString()
            workspaceManager.updateWorksheetSectionSettings(worksheetSectionId, settings)
        }

        activity?.let {
            KeyboardUtility.hideKeyboard(it)
        }

        // The insights panel stays open only for the session readings screen and is closed for
        // every other screen type.
        if (screenType != ReadingPlanScreenType.READING_PLAN_DOCUMENT_SESSION_READINGS) {
            workspaceManager.closeInsightsPanel(worksheetSectionId)
        }

        readingPlanId?.let {
            // A plan the reading plan manager no longer returns shows the invalid-plan error and
            // returns before any history is recorded.
            if (this.isDeleted(readingPlanId)) {
                ReadingPlanLogger.logReadingPlanLoadError("Failed to load reading plan: $readingPlanId")
                showErrorFragment(R.string.reading_plan_invalid)
                return
            }

            when (screenType) {
                ReadingPlanScreenType.READING_PLAN_DOCUMENT -> showReadingPlanDocumentFragment(readingPlanId)

                ReadingPlanScreenType.READING_PLAN_COMPLETED_SESSIONS -> showReadingPlanCompletedSessions(readingPlanId)

                ReadingPlanScreenType.READING_PLAN_DOCUMENT_SESSION_READINGS -> {
                    // Session readings go through the presenter rather than being shown directly
                    // here.
                    presenter.showReadingPlanResourceFragment(
                        readingPlanId,
                        sessionIndex,
                        readingIndex,
                        disableAnim
                    )
                }
                // Needs a non-null title; a null readingPlanTitle throws here.
                ReadingPlanScreenType.READING_PLAN_SESSION_COMPLETE -> showSessionCompleteFragment(
                    readingPlanId,
                    readingPlanTitle!!,
                    sessionIndex
                )

                ReadingPlanScreenType.ERROR -> showErrorFragment(R.string.error)
            }

            // Session readings screens are never added to history.
            if (screenType != ReadingPlanScreenType.READING_PLAN_DOCUMENT_SESSION_READINGS) {
                historyHelper.updateHistory(command.toReadingPlanFeatureArguments())
            }
        } ?: showErrorFragment(R.string.error)
    }

    /**
     * Posts to the UI thread so callers on other threads can use it; it does nothing when the
     * fragment has no activity.
     */
    override fun progressBarVisible(visible: Boolean) {
        activity?.runOnUiThread {
            progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun getReadingPanelKind(): ReadingPanelKind {
        return ReadingPanelKind.READING_PLAN_DOCUMENT
    }

    /**
     * Returns false, so this panel reports that it does not add items to resource history.
     */
    override fun createsResourceHistoryItems(): Boolean {
        return false
    }

    /**
     * Navigates first, without adding a history entry, then removes this section after a 485 ms
     * delay; the removal is skipped if the section can no longer be found by id.
     */
    fun navigateToWorkspaceEditor() {
        screenNavigator.buildNavigation(WorkspaceEditorScreen()).excludeFromHistory().go()
        val handler = Handler(Looper.getMainLooper())
        val delayMillis: Long = 485
        handler.postDelayed({
            ((workspaceManager.getWorksheetSectionForId(worksheetSectionId)))?.let {
                workspaceManager.removeWorksheetSection(it)
            }
        }, delayMillis)
    }

    override fun handleResourceNavigationRequest(request: ResourcePanelNavigationRequest) {
        // Launched in the view lifecycle scope, so routing is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            workspaceManager.route(screenNavigator, worksheetSectionId, request, request.openLocation)
        }
    }

    override fun onPanelLocationChanged(
        panelNavigationArguments: ReadingPanelNavigationArguments,
        location: ReadingPaneLocation
    ) {
        // The link set is updated only when a reference was saved and the pane links on
        // navigation; a reference that fails to load is ignored.
        if (location.savedReference != null && panelNavigationArguments.paneLinkOptions == PaneLinkOptions.LINK_ON_NAVIGATED) {
            val reference = DataTypeUtility.getDataTypeManagerInstance()
                .tryLoadReference(location.savedReference)
            reference?.let {
                workspaceManager.updateLinkSet(worksheetSectionId, it)
            }
        }
    }

    fun canSplitTile(): Boolean {
        return workspaceManager.canSplitWorksheetTile(worksheetSectionId)
    }

    fun splitTile() {
        workspaceManager.splitWorksheetSection(worksheetSectionId)
    }

    fun closeTile() {
        workspaceManager.removeWorksheetSection(worksheetSectionId)
    }

    fun changeResource() {
        workspaceManager.changeResource(screenNavigator, worksheetSectionId)
    }

    override fun onBackPressed(): Boolean {
        // The result reports whether back was consumed inside this section's history.
        return sectionBackNavigation.goBack()
    }

    override fun onBackLongPressed(): Boolean {
        // A long press always opens the history screen and always reports the press as handled.
        screenNavigator.buildNavigation(HistoryScreen()).go()
        return true
    }

    override fun showReadingPlanResourceFragment(
        readingPlanId: String,
        sessionIndex: Int,
        readingIndex: Int,
        disableAnim: Boolean
    ) {
        val fragment = ReadingPlanResourceFragment.newInstance(readingPlanId, sessionIndex, readingIndex)
        showFragment(fragment, ReadingPlanScreenType.READING_PLAN_DOCUMENT_SESSION_READINGS, disableAnim)
    }

    private fun showReadingPlanDocumentFragment(readingPlanId: String) {
        val fragment = ReadingPlanFragment.newInstance(readingPlanId)
        showFragment(fragment, ReadingPlanScreenType.READING_PLAN_DOCUMENT, false)
    }

    private fun showReadingPlanCompletedSessions(readingPlanId: String) {
        val fragment = CompletedSessionsFragment.newInstance(readingPlanId)
        showFragment(fragment, ReadingPlanScreenType.READING_PLAN_COMPLETED_SESSIONS, false)
    }

    private fun showSessionCompleteFragment(readingPlanId: String, readingPlanTitle: String, sessionIndex: Int) {
        val fragment = SessionCompleteFragment.newInstance(readingPlanId, readingPlanTitle, sessionIndex)
        // Passes disableAnim as true, so the session complete screen always appears without a
        // slide.
        showFragment(fragment, ReadingPlanScreenType.READING_PLAN_SESSION_COMPLETE, true)
    }

    private fun showErrorFragment(errorMsgId: Int) {
        showFragment(ErrorFragment.newInstance(getString(errorMsgId)), ReadingPlanScreenType.ERROR, false)
    }

    private fun showFragment(
        newFragment: BaseFragment, screenType: ReadingPlanScreenType,
        disableAnim: Boolean
    ) {
        val animations = getAnimations(screenType)
        val enter = animations.first
        val exit = animations.second
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                if (disableAnim) 0 else enter, if (disableAnim) 0 else exit
            )
            .replace(R.id.fragment_container, newFragment)
            .commit()
        // Recorded after the commit, so the next call to getAnimations compares against this
        // screen.
        lastScreenType = screenType

        // Stops relaying the previous child's flow so a replaced fragment can no longer set the
        // drag target.
        dragForwardJob?.cancel()
        dragForwardJob = null
        if (newFragment is DragTarget) {
            // forward the child's drag touch target through this fragment's flow
            dragForwardJob = viewLifecycleOwner.lifecycleScope.launch {
                // emitAll collects the child's flow until this job is cancelled by the next
                // showFragment call or by the view lifecycle ending.
                dragTouchTarget.emitAll(
                    newFragment.dragTouchTarget
                )
            }
        }
    }

    /**
     * Ordinals follow the enum's declaration order. For example, going from a type with ordinal 0
     * to one with ordinal 2 slides the new screen in from the right, while going the other way
     * slides it in from the left.
     */
    private fun getAnimations(newScreenType: ReadingPlanScreenType): Pair<Int, Int> {
        if (lastScreenType.ordinal < newScreenType.ordinal) {
            return R.anim.slide_in_right to R.anim.slide_out_left
        } else if (lastScreenType.ordinal > newScreenType.ordinal) {
            return R.anim.slide_in_left to R.anim.slide_out_right
        }

        return 0 to 0
    }

    /**
     * Treats any id the reading plan manager cannot resolve as deleted, including ids it never
     * had.
     */
    private fun isDeleted(readingPlanId: String) : Boolean {
        return CommonLogosServices.getReadingPlanManager().getReadingPlan(readingPlanId) == null
    }
}
