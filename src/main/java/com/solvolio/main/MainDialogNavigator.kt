package com.solvolio.main

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.solvolio.commonlogos.R

/**
 * Provides helpers for navigating dialog destinations hosted in an attached
 * NavHostFragment container.
 */
class MainDialogNavigator {
    /**
     * Both are null until attach and after detach; every lookup then returns null.
     */
    private var fragmentManager: FragmentManager? = null
    private var containerId: Int? = null

    fun attach(fragmentManager: FragmentManager, containerId: Int) {
        this.fragmentManager = fragmentManager
        this.containerId = containerId
    }

    fun detach() {
        fragmentManager = null
        containerId = null
    }

    /**
     * Returns the attached NavController if [destinationId] is a floating destination in its
     * graph, or null if not attached or the destination isn't a dialog destination.
     */
    fun navControllerForDestination(@IdRes destinationId: Int): NavController? {
        val controller = navController() ?: return null
        return controller.takeIf {
            // A destination that is missing from the graph or is not floating yields null.
            it.graph.findNode(destinationId) is FloatingWindow
        }
    }

    /**
     * Returns the NavController whose current back-stack entry is a dialog destination, or
     * null if no dialog is on top.
     */
    fun activeNavController(): NavController? {
        val controller = navController() ?: return null
        return controller.takeIf { it.currentDestination is FloatingWindow }
    }

    /**
     * Dismisses every dialog by popping back to the dialog graph root, keeping the root
     * itself in place.
     */
    fun dismissAll() {
        // Does nothing when not attached; the root itself stays on the back stack.
        navController()?.popBackStack(R.id.dialog_navigation_root, inclusive = false)
    }

    private fun navController(): NavController? {
        val fm = fragmentManager ?: return null
        val cid = containerId ?: return null
        // Looked up on each call, so a removed host, or one that is not a NavHostFragment, gives
        // null.
        val host = fm.findFragmentById(cid) as? NavHostFragment ?: return null
        return host.navController
    }
}
