/*
 * Hosts the study screen as a Compose view and turns the view model's one-off events into
 * navigation, history and telemetry side effects. onCreateView builds the UI, and onViewCreated
 * collects StudyViewModel.events while the view is at least STARTED, sending each event to the
 * screen navigator, the workspace manager, an app command or the audio launcher. The lifecycle
 * callbacks share one StaleTabHelper: stopping or hiding marks the tab inactive, and starting or
 * unhiding refreshes the view model only when the helper reports staleness. Stopping or hiding
 * also leaves edit mode if it is active.
 */
package com.solvolio.commonlogos.study

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.audio.AudioResourceLauncher
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.tracking.ampli.StorefrontOpen
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.main.StaleTabHelper
import com.solvolio.store.StoreScreen
import com.solvolio.store.StorefrontTelemetry
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.DocumentAppCommand
import com.solvolio.utility.navigation.PrayersAppCommand
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceControlService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StudyFragment : Hilt_StudyFragment() {
    @Inject
    lateinit var display: Display

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var historyRepository: HistoryRepository

    /**
     * Created per fragment instance rather than injected, so the inactivity marks and staleness
     * checks in onStop, onStart and onHiddenChanged all read and write the same tracker.
     */
    private val staleTabHelper = StaleTabHelper()

    private val studyViewModel by viewModels<StudyViewModel>()

    @Inject
    lateinit var storefrontTelemetry: StorefrontTelemetry

    @Inject
    lateinit var workspaceControlService: WorkspaceControlService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val events = studyViewModel.events
        val lifecycle = viewLifecycleOwner.lifecycle
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and resubscribes when the view
            // starts again. collectLatest cancels an unfinished handler if a new event arrives.
            events.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest {
                when (it) {
                    is StudyEvent.NavigateToFeature -> {
                        trackUsage(it.feature)
                        // The history visit runs in its own coroutine, so the navigation below
                        // does not wait for the repository call.
                        if (it.fromRecentList) {
                            visitHistory(it.historyItemId)
                        }
                        // The store is not opened through generic feature navigation. Its screen
                        // carries the owner id returned by trackOpen, tagged with the MORE source.
                        if (it.feature == AppFeature.STORE) {
                            val params =
                                storefrontTelemetry.trackOpen(StorefrontOpen.Source.MORE);
                            screenNavigator.navigate(StoreScreen(
                                telemetryOwnerId = params
                            ))
                        } else {
                            screenNavigator.navigateToFeature(it.feature)
                        }
                    }
                    is StudyEvent.NavigateToFeatureWithLastHistoryItem -> {
                        trackUsage(it.feature)
                        val arguments = it.historyItem.readingFeatureArguments
                        // Reopens the last history item's reading arguments at
                        // OpenLocation.SIMILAR instead of navigating to the feature's default
                        // screen.
                        workspaceManager.route(arguments, OpenLocation.SIMILAR, false, null)
                    }
                    is StudyEvent.OpenSettings -> {
                        // The feature is nullable, so settings events without a feature skip usage
                        // tracking.
                        it.feature?.let { trackUsage(it) }
                        if (it.fromRecentList) {
                            visitHistory(it.historyItemId)
                        }
                        workspaceManager.navigateOrAddSection(it.settings)
                    }
                    is StudyEvent.OpenDocument -> {
                        if (it.fromRecentList) {
                            visitHistory(it.historyItemId)
                        }
                        // Only the exact kind names "PrayerList" and "ReadingPlan" get dedicated
                        // commands. Any other kind, including an unrecognised one, falls through
                        // to DocumentAppCommand.
                        if (it.documentKindName == "PrayerList") {
                            PrayersAppCommand(
                                "PRAYER_LIST", it.documentId, null, null
                            ).execute()
                        } else if (it.documentKindName == "ReadingPlan") {
                            ReadingPlanAppCommand(
                                "READING_PLAN_DOCUMENT",
                                it.documentId,
                                null
                            ).execute()
                        } else {
                            DocumentAppCommand(it.documentId, documentKindName = it.documentKindName).execute()
                        }
                    }
                    is StudyEvent.OpenAudioResource -> {
                        if (it.fromRecentList) {
                            visitHistory(it.historyItemId)
                        }
                        AudioResourceLauncher.openAudioResource(it.resourceId)
                    }
                    StudyEvent.HideBottomNav -> workspaceControlService.hide()
                    StudyEvent.ShowBottomNav -> workspaceControlService.show()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change, such as a rotation, reloads the view model's data.
        studyViewModel.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = ComposeView(requireContext())
        root.setContent {
            Theme {
                // Scoped to the activity, so the bottom inset is shared with the activity rather
                // than owned by this fragment.
                val contentInsetsViewModel = viewModel<ContentInsetsViewModel>(requireActivity())
                StudyUI(
                    studyViewModel = studyViewModel,
                    contentBottomInset = contentInsetsViewModel.contentBottomInset,
                    onStoreClick = remember(this@StudyFragment) {
                        {
                            val params = storefrontTelemetry.trackOpen(StorefrontOpen.Source.STUDY_TOOLBAR)
                            screenNavigator.navigate(
                                StoreScreen(telemetryOwnerId = params))
                        }
                    }
                )
            }
        }
        return root
    }

    override fun onStop() {
        super.onStop()
        // A hidden fragment was already marked inactive in onHiddenChanged, so only a visible one
        // is marked here.
        if (!isHidden) {
            staleTabHelper.markInactive()
        }
        // Leaving edit mode on stop also shows bottom navigation again, so the hide applied by a
        // HideBottomNav event does not persist past the stop.
        if (studyViewModel.uiState.value.isEditMode) {
            studyViewModel.onExitEditMode()
            workspaceControlService.show()
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes only a visible tab whose inactivity was long enough for the helper to call it
        // stale. A hidden tab refreshes later, when it is unhidden.
        if (!isHidden && staleTabHelper.isStale()) {
            studyViewModel.refresh()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            staleTabHelper.markInactive()
            // Hiding exits edit mode but, unlike onStop, does not show bottom navigation.
            if (studyViewModel.uiState.value.isEditMode) {
                studyViewModel.onExitEditMode()
            }
        } else if (staleTabHelper.isStale()) {
            studyViewModel.refresh()
        }
    }

    /**
     * Returns null and launches nothing when the id is null. The coroutine is tied to the view
     * lifecycle, so it is cancelled if the view is destroyed. A failed Result is reported as a
     * warning instead of being thrown.
     */
    private fun visitHistory(historyItemId: String?): Job? {
        return historyItemId?.let { id ->
            viewLifecycleOwner.lifecycleScope.launch {
                historyRepository.visitHistoryItem(id).onFailure {
                    CrashUtility.reportWarning(TAG, "Unable to mark history item as visited: ${it.message}" )
                }
            }
        }
    }

    private fun trackUsage(feature: AppFeature) {
        // Every feature is logged under the "Drawer" category using its telemetryName, whichever
        // event triggered it.
        TrackerUtility.sendEvent("Drawer", feature.telemetryName)
    }

    private companion object {
        /**
         * The fully qualified class name is used as the warning tag in visitHistory.
         */
        val TAG: String = StudyFragment::class.java.name
    }
}
