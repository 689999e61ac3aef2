/*
 * Routes a navigation request: the workspace editor screen opens directly on the fragment, and any
 * other screen goes to a dialog NavController that resolves the chosen destination, otherwise to
 * the current tab's NavController. When the request carries onResult, the back stack is watched
 * for the first matching later entry and a ResultObserver runs on it in the view lifecycle scope.
 */
package com.solvolio.main

import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.NavigationRequest

import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class NavigationRequestHandler(
    private val fragment: MainFragment,
) {

    fun handle(request: NavigationRequest) {
        // The editor path returns without touching any NavController, so onResult, resultKey and
        // args are ignored for it.
        if (request.screen.destinationId == R.id.workspace_editor_screen) {
            fragment.openWorkspaceEditor()
        } else {

            // Use the dialog destination only when the selected tab prefers dialogs.
            val navControllerResolutionDestinationId = request.screen.dialogDestinationId
                ?.takeIf { fragment.tabNavigator.selectedTab.value.preferDialogs }
                ?: request.screen.destinationId

            val dialogNavController = fragment.dialogNavigator
                .navControllerForDestination(navControllerResolutionDestinationId)

            // The && short-circuits, so the editor is closed only for tab navigation, and the
            // audio player is restored only when closeWorkspaceEditor returns true.
            if (dialogNavController == null && fragment.closeWorkspaceEditor()) {
                // Restore the audio player after closing the workspace editor.
                fragment.restoreAudioPlayerFromEditor()
            }

            // The dialog controller wins; the tab fallback can also be null, which the next branch
            // logs.
            val navController = dialogNavController ?: fragment.currentTabNavController()

            if (navController == null) {
                Log.w(
                    "MainFragment",
                    "Unable to find a NavController for destination $navControllerResolutionDestinationId.",
                )
            } else {

                if (request.onResult != null) {
                    // Captured before navigate runs below, so it is the entry the request was made
                    // from.
                    val currentEntry = navController.currentBackStackEntry
                    if (currentEntry == null) {
                        Log.w(
                            "MainFragment",
                            "Unable to observe navigation result for destination $navControllerResolutionDestinationId.",
                        )
                    } else {
                        // Throws IllegalStateException when onResult is set but resultKey is null.
                        val resultKey = checkNotNull(request.resultKey)
                        // currentBackStackEntryFlow emits the current entry as soon as it is
                        // collected, so drop(1) skips it and only later entries reach the filter.
                        val entryFlow = navController.currentBackStackEntryFlow.drop(1)
                        val matchingEntryFlow = MainFragmentResultFilterFlow(entryFlow, currentEntry).take(1)
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            ResultObserver(
                                entryFlow = matchingEntryFlow,
                                lifecycleOwner = fragment.viewLifecycleOwner,
                                minActiveState = Lifecycle.State.STARTED,
                                resultKey = resultKey,
                                request = request,
                            )()
                        }
                    }
                }

                val resultKey = request.resultKey
                // The copied Bundle gets the key without altering request.screen.args; with no key
                // the original args, possibly null, pass through unchanged.
                val navigationArgs = if (resultKey != null) {
                    Bundle(request.screen.args ?: Bundle()).apply {
                        putString("SCREEN_NAVIGATOR_RESULT_KEY", resultKey)
                    }
                } else {
                    request.screen.args
                }

                // Applies only to tab navigation: when the target is the graph's start
                // destination, navigateToRoot is used instead of navigate.
                if (dialogNavController == null && navController.graph.startDestinationId == navControllerResolutionDestinationId) {
                    // The tab's start destination is re-anchored through the tab navigator.
                    fragment.tabNavigator.navigateToRoot(
                        tab = fragment.tabNavigator.selectedTab.value,
                        args = navigationArgs,
                    )
                } else {
                    navController.navigate(navControllerResolutionDestinationId, navigationArgs)
                }
            }
        }
    }
}
