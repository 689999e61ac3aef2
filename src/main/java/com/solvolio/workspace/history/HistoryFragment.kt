/*
 * Shows the history list and its entry details as Compose content inside a fragment, driven by
 * HistoryViewModel's uiState. onCreate reports a screen view, onCreateView reads the pane flag and
 * base title and then draws a toolbar above HistoryUI, and onViewCreated opens any detail entry
 * named in the arguments and starts collecting navigation events. Back presses from the system and
 * from the toolbar both go through handleBack. Choosing an entry closes this screen and then opens
 * the item, either as audio or through the workspace manager.
 */
package com.solvolio.workspace.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.audio.AudioResourceLauncher
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelHistoryItem
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.commonlogos.ui.compose.components.Toolbar
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.utility.android.BackButtonLifecycleObserver
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HistoryFragment : Hilt_HistoryFragment() {
    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    private val viewModel: HistoryViewModel by viewModels()
    /**
     * Scoped to the activity, so the bottom inset comes from activity-wide state, not from this
     * fragment.
     */
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    /**
     * Set in onCreateView. Until then it stays false, which handleBack treats as single-pane.
     */
    private var isTwoPane: Boolean = false
    private lateinit var baseTitle: String

    override fun onViewCreated(
        view: View,
        savedInstanceState: android.os.Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda sends system back presses through the same handleBack used by the toolbar.
        lifecycle.addObserver(BackButtonLifecycleObserver(activity) { handleBack() })

        arguments?.let {
            val entryId = HistoryScreen.fromArgs(it).worksheetSectionId
            // A blank id means no entry was requested, so the list shows. Any other id opens that
            // detail at once.
            if (entryId.isNotBlank()) {
                viewModel.openDetail(entryId)
            }
        }

        val events = viewModel.events
        val lifecycleOwner = viewLifecycleOwner
        // Collects on the view lifecycle, so collection ends with the view. flowWithLifecycle
        // pauses it below STARTED, and collectLatest cancels unfinished handling when a newer
        // event arrives.
        lifecycleOwner.lifecycleScope.launch {
            events
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    when (it) {
                        is HistoryEvent.NavigateToEntry -> navigateToEntry(it.item)
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        TrackerUtility.sendView("/history")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        // Read from a boolean resource, so the layout can differ between device configurations.
        isTwoPane = composeView.resources.getBoolean(R.bool.history_has_two_panes)
        // Kept so the toolbar title can be rebuilt on each recomposition as the detail changes.
        baseTitle = getString(AppFeature.HISTORY.titleId)
        composeView.setContent {
            Theme {
                val state by viewModel.uiState.collectAsState()
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(color = colors.backgroundPrimary)
                            .then(
                                if (showsDialog) {
                                    Modifier. windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top))
                                } else {
                                    Modifier
                                },
                            ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With base title "T" and detail title "X" this gives "T: X". When there is no
                    // detail or it has no title, it gives just "T".
                    val title = state.detail?.title?.let { "$baseTitle: $it" } ?: baseTitle
                    Toolbar(
                        title = title,
                        onNavigationClick = { handleBack() },
                    )
                    HistoryUI(
                        uiState = state,
                        contentBottomInset = contentInsetsViewModel.contentBottomInset,
                        modifier = Modifier.weight(1f),
                        isWide = isTwoPane,
                        onRowClick = viewModel::onRowClick,
                        onEntryClick = viewModel::openDetail,
                        onDetailEntryClick = viewModel::onEntryClick,
                    )
                }
            }
        }
        return composeView
    }

    // In single-pane mode, back first returns from the detail view to the list.
    private fun handleBack(): Boolean {
        // In two-pane mode the list and detail are both visible, so back leaves the screen
        // directly. In single-pane mode, back leaves the screen only when navigateBackToMaster
        // reports it did nothing.
        if (!isTwoPane && viewModel.navigateBackToMaster()) {
            return true
        }
        screenNavigator.goBack()
        // Returns true on every path, so the back press is always consumed here.
        return true
    }

    private fun navigateToEntry(item: ReadingPanelHistoryItem) {
        // Leaves the history screen before opening the entry.
        screenNavigator.goBack()
        // Audio resource items go to the audio launcher by resource id. Every other item is routed
        // with its reading arguments and OpenLocation.SIMILAR.
        if (item is ResourcePanelHistoryItem && item.isAudio) {
            AudioResourceLauncher.openAudioResource(item.resourceId)
        } else {
            workspaceManager.route(
                item.readingFeatureArguments,
                OpenLocation.SIMILAR,
                false,
                null,
            )
        }
    }
}
