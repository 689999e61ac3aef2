/*
 * Shows the favorites screen as a Compose view whose state and user actions are wired to
 * FavoritesViewModel, with the bottom inset read from a view model shared with the activity. The
 * system back button and the screen's own back action both call ScreenNavigator.goBack. While the
 * view is at least started, the fragment collects one-off events from the view model. A navigate
 * event sends the favorite's app command to the workspace manager after a fixed delay, and an
 * empty command is skipped.
 */
package com.solvolio.commonlogos.favorites

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.data.favorites.models.FavoriteItem
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.utility.android.BackButtonLifecycleObserver
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Fragment that displays the list of favorites.
 */
@AndroidEntryPoint
class FavoritesFragment : Hilt_FavoritesFragment() {

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject lateinit var workspaceManager: IWorkspaceManager

    private val viewModel: FavoritesViewModel by viewModels()
    /**
     * Scoped to the activity, so this fragment shares one instance with the activity, unlike
     * viewModel above, which lives with this fragment.
     */
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    internal companion object {
        /**
         * Delay before updating the open worksheet section with a favorite's command.
         */
        const val WORKSPACE_SWITCH_DELAY_MS = 333L
    }

    /**
     * The view is tracked each time the fragment is created, including recreation, and not each
     * time its view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) =
        super.onCreate(savedInstanceState).also {
            TrackerUtility.sendView("/favorites")
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
            setContent {
                Theme {
                    // collectAsState recomposes FavoritesContent each time uiState emits a new
                    // value.
                    val uiState by viewModel.uiState.collectAsState()

                    FavoritesContent(
                        uiState = uiState,
                        contentBottomInset = contentInsetsViewModel.contentBottomInset,
                        onItemClick = viewModel::onItemClick,
                        onDeleteRequest = viewModel::requestDelete,
                        onDeleteConfirm = viewModel::confirmDelete,
                        onDeleteDismiss = viewModel::dismissDelete,
                        onFolderBack = viewModel::navigateBack,
                        onBack = screenNavigator::goBack,
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycle.addObserver(
            BackButtonLifecycleObserver(activity = activity) {
                screenNavigator.goBack()
            }
        )

        // Collect navigation events
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it is started
            // again, so events are not handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is FavoritesEvent.NavigateToFavorite ->
                            navigateToFavorite(event.item)
                    }
                }
            }
        }
    }

    /**
     * Navigates to the specified favorite item by opening its app command
     * in the current worksheet section after a short delay.
     */
    private fun navigateToFavorite(item: FavoriteItem) {
        val appCommand = item.appCommand
        // The string is taken now, so the delayed runnable uses this value rather than reading the
        // item later.
        val appCommandString = appCommand.toString()

        // An empty command schedules nothing, so the open worksheet section stays as it is.
        if (!appCommand.isEmpty()) {
            // Runs on the main thread WORKSPACE_SWITCH_DELAY_MS (333 ms) after the event, and each
            // navigate event schedules its own update.
            Handler(Looper.getMainLooper()).postDelayed({
                workspaceManager.updateOpenWorksheetSectionAsync(appCommandString)
            }, WORKSPACE_SWITCH_DELAY_MS)
        }
    }

}
