/*
 * Hosts the prayers section of a worksheet and swaps its child screens (all prayer lists, one
 * list, one prayer, or an error screen) into a container through a BackStackManager. Requests from
 * makePendingRequest wait until onViewStateRestored marks the views interactive, while
 * updateSettings and goToScreen navigate directly and can save the chosen screen as section
 * settings. While resumed, it pads the view for the controls and re-attaches to the bottom
 * navigation when the section moves. Back presses go to SectionBackNavigation, and each child's
 * drag touch target is forwarded into this fragment's own flow.
 */
package com.solvolio.commonlogos.prayers.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.IUpdatableSettings
import com.solvolio.commonlogos.app.SectionBackNavigation
import com.solvolio.commonlogos.prayers.viewinterface.IPrayersControllerFragment
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.history.HistoryRepository
import com.solvolio.utility.BackStackManager
import com.solvolio.utility.navigation.PrayersAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.view.bottomPaddingBasedOnControls
import com.solvolio.utility.view.keepAboveKeyboard
import com.solvolio.workspace.dragdrop.DragTarget
import com.solvolio.workspace.history.HistoryScreen
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

class PrayersMainFragment : Hilt_PrayersMainFragment(), IPrayersControllerFragment, IUpdatableSettings, IBackButtonListener, DragTarget {

    private lateinit var sectionBackNavigation: SectionBackNavigation

    /**
     * Holds at most one navigation request; a second call to makePendingRequest before processing
     * replaces the first.
     */
    private var pendingRequest: PrayersFeatureArguments? = null

    /**
     * Stays false until onViewStateRestored; before that, requests are only stored.
     */
    private var viewsInteractive: Boolean = false

    lateinit var historyItemLoaderManager: IHistoryItemLoaderManager
        @Inject set

    @Inject
    lateinit var historyRepository: HistoryRepository

    private lateinit var worksheetSectionId: String

    private lateinit var backStackManager: BackStackManager
    @Inject
    lateinit var screenNavigator: ScreenNavigator

    // IPrayersControllerFragment
    override fun getReadingPanelKind(): ReadingPanelKind =
        ReadingPanelKind.PRAYERS
    override fun getWorksheetSectionId() = worksheetSectionId

    // DragTarget
    override val dragTouchTarget: MutableStateFlow<View?> = MutableStateFlow(null)
    override val dragShadowView: View? get() = view

    private val subscriptions: MutableList<Subscription> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was created without the argument that newInstance sets.
        worksheetSectionId = requireArguments().getString("WorksheetSectionId")!!
        val historyManager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext())
        // Built here because it needs both the section id and the injected repository and loader
        // manager.
        sectionBackNavigation = SectionBackNavigation(worksheetSectionId, workspaceManager, historyRepository, historyItemLoaderManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created with the view so it uses this view's childFragmentManager; goToScreen needs it
        // to exist.
        backStackManager = BackStackManager(childFragmentManager)

        return inflater.inflate(R.layout.prayers2_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        workspaceManager.closeKeyboardPanel(worksheetSectionId)

        // Respond to keyboard visibility changes.
        view.keepAboveKeyboard(
            workspaceManager,
            worksheetSectionId,
            {view.bottomPaddingBasedOnControls(workspaceManager, controlService, worksheetSectionId)},
            {view.hasFocus()}
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Note that childFragmentManager might not be ready for use until onViewStateRestored.
        viewsInteractive = true
        // A request made before the view was ready, for example from makePendingRequest right
        // after newInstance, runs here.
        processPendingRequest()
    }

    override fun onResume() {
        super.onResume()

        view?.run {
            // Recomputed on every resume because the controls below the section can change while
            // the fragment is paused.
            val bottomPadding: Int = this.bottomPaddingBasedOnControls(workspaceManager, controlService, worksheetSectionId)
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }

        // Kept in subscriptions so onPause can end it; if subscribe returns null, nothing is
        // stored.
        WorksheetSectionPositionChangeObserver().subscribe(worksheetSectionId) {
            attachViewToBottomNav(worksheetSectionId)
        }?.addTo(subscriptions)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the subscription made in onResume, so each resume adds only one live
        // observer.
        subscriptions.unsubscribeAll()
    }

    fun makePendingRequest(request: PrayersFeatureArguments) {
        pendingRequest = request
        processPendingRequest()
    }

    private fun processPendingRequest() {
        // An early return leaves the request stored for onViewStateRestored.
        if (!viewsInteractive) return

        pendingRequest?.let { request ->
            Log.d("PrayersMainFragment", "Prayers processing pending request: $request")
            // Cleared before navigating so a re-entrant call cannot repeat the same request.
            pendingRequest = null
            // valueOf throws for a screen name that is not a PrayersScreenType. Passing false
            // keeps the request out of the saved settings.
            goToScreen(PrayersScreenType.valueOf(request.screen), request.id, request.parentId, request.navigatedFromId, false)
        }
    }

    override fun updateSettings(settings: String) {
        val parameters = ParametersDictionary(settings)
        val prefs = PrayersAppCommand().apply {
            load(parameters)
        }

        // Passes false because these settings came from the section and need not be written back.
        goToScreen(prefs.screenType, prefs.id, prefs.parentId, prefs.navigatedFromId, false)
    }

    override fun goToScreen(prayersScreen: PrayersScreenType, id: String?, parentId: String?, navigatedFromId: String?, updateSettings: Boolean) {
        if (updateSettings) {
            // The screen name and the three ids are serialized, so a later updateSettings call
            // with this string returns to the same screen.
            val settings = PrayersAppCommand(prayersScreen.name, id, parentId, navigatedFromId).save().toString()
            workspaceManager.updateWorksheetSectionSettings(worksheetSectionId, settings)
        }

        // The lambda builds the fragment for the screen type it is given. A screen whose required
        // ids are missing falls back to ErrorFragment.
        backStackManager.replaceFragment(prayersScreen, id, R.id.prayers_fragment_container) {
            val fragment: BaseFragment =
                 if (it == PrayersScreenType.PRAYER_LISTS) PrayerListsFragment.newInstance()
            else if (it == PrayersScreenType.PRAYER_LIST) {
                id?.let { PrayerListFragment.newInstance(it) }
                        ?: ErrorFragment.newInstance()
            }
            else if (it == PrayersScreenType.PRAYER) {
                // A single prayer needs all three ids; if any one is null, the error screen is
                // shown instead.
                if (id != null && parentId != null && navigatedFromId != null) PrayerFragment.newInstance(id, parentId, navigatedFromId)
                else ErrorFragment.newInstance()
            }
            else ErrorFragment.newInstance()

            // Forward the new child's drag touch target to this fragment's. The child's own scope
            // keeps forwarding while it waits on the back stack and ends when it is destroyed.
            fragment.let { newFragment ->
                newFragment.lifecycleScope.launch {
                    // Each fragment created here must implement DragTarget, or the cast fails.
                    dragTouchTarget.emitAll((newFragment as DragTarget).dragTouchTarget)
                }
            }

            fragment
        }
    }

    //region IBackButtonListener
    override fun onBackPressed(): CompletableFuture<Boolean> {
        return sectionBackNavigation.goBackInSectionAsync().thenApply {
            // True means a history entry was found and the back press was handled in this section;
            // false lets the caller handle it.
            it?.historyEntry != null
        }
    }

    override fun onBackLongPressed(): Boolean {
        // A long press opens this section's history screen and always reports that it was handled.
        screenNavigator.navigate(HistoryScreen(worksheetSectionId))
        return true
    }
    //endregion

    companion object {
        /**
         * Stores the section id under the key that onCreate reads.
         */
        fun newInstance(worksheetSectionId: String) = PrayersMainFragment().apply {
            arguments = Bundle().apply {
                putString("WorksheetSectionId", worksheetSectionId)
            }
        }
    }
}
