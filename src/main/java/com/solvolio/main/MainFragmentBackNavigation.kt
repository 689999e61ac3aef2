package com.solvolio.main

import android.util.Log

import com.solvolio.utility.navigation.BackNavigationRequest

/**
 * Handles a back navigation request: delivers its result, then dismisses the
 * active dialog destination or goes up in the current tab.
 */
internal class MainFragmentBackNavigation(
  private val fragment: MainFragment,
) {
  suspend operator fun invoke(request: BackNavigationRequest) {
    // A dialog destination can be open above the current tab; dismiss that instead of
    // the current tab's destination.
    val dialog = fragment.dialogNavigator.activeNavController()
    val navController = dialog ?: fragment.currentTabNavController()
    if (request.result != null && navController != null) {
      // Hand the result to the previous back stack entry under the screen's result key.
      val resultKey = navController.currentBackStackEntry?.arguments?.getString("SCREEN_NAVIGATOR_RESULT_KEY")
      if (resultKey != null) {
        // The result is written before popping or navigating up, while the previous entry still
        // exists. Without a result key on the current entry, the result is dropped.
        navController.previousBackStackEntry?.savedStateHandle?.set(resultKey, request.result)
      }
    }
    if (dialog != null) {
      if (!dialog.popBackStack()) Log.w("MainFragment", "Unable to dismiss the current dialog destination.")
    } else if (navController == null || !navController.navigateUp()) {
      // If nothing can go up, closing the workspace editor counts as going back. The audio player
      // is restored only when the editor actually closed.
      if (fragment.closeWorkspaceEditor()) {
        fragment.restoreAudioPlayerFromEditor()
      } else {
        Log.w("MainFragment", "Unable to go back in the current tab NavController.")
      }
    }
  }
}
