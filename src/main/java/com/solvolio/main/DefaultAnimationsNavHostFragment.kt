/*
 * Hosts the navigation graph with the default-animation navigator in place of the stock fragment
 * navigator.
 */
package com.solvolio.main

import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment

class DefaultAnimationsNavHostFragment : NavHostFragment() {
    override fun onCreateNavHostController(navHostController: NavHostController) {
        super.onCreateNavHostController(navHostController)
        // This runs after super, so it replaces the stock fragment navigator registered there.
        navHostController.navigatorProvider.addNavigator(
            DefaultAnimationsFragmentNavigator(requireContext(), childFragmentManager, id)
        )
    }
}
