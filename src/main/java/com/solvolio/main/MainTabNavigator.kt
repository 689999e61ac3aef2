package com.solvolio.main

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavHost
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.solvolio.commonlogos.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Manages multiple NavHostFragments within a container.
 * Each tab maintains its own back stack and NavController.
 *
 * Tabs stay in the fragment manager (hidden or shown) so back stacks and
 * NavControllers survive tab switches.
 */
class MainTabNavigator {

    /**
     * Null while detached; every operation then returns early or yields null.
     */
    private var fragmentManager: FragmentManager? = null
    private var containerId: Int? = null

    /**
     * Only records the selection; making a tab visible is a separate showTab call.
     */
    private val _selectedTab = MutableStateFlow(Tab.READ)
    val selectedTab: StateFlow<Tab> = _selectedTab.asStateFlow()

    fun attach(fragmentManager: FragmentManager, containerId: Int) {
        this.fragmentManager = fragmentManager
        this.containerId = containerId
    }

    fun detach() {
        fragmentManager = null
        containerId = null
    }

    fun selectTab(tab: Tab) {
        _selectedTab.value = tab
    }

    /**
     * Installs NavHostFragments for all [enabledTabs] and makes [initialTab] visible.
     * If [initialTab] is not among [enabledTabs], the first enabled tab is shown instead.
     *
     * Missing hosts are added in a single FragmentTransaction.
     *
     * Idempotent: tags are stable per-Tab, so calling this on an already-populated
     * container only fills in missing tabs.
     */
    fun installHosts(initialTab: Tab, enabledTabs: Collection<Tab>) {
        val fm = fragmentManager ?: return
        // An empty enabledTabs still installs the initial tab, so there is always a tab to start
        // on.
        val targetTabs = enabledTabs.ifEmpty { listOf(initialTab) }
        // If initialTab is not enabled, the first enabled tab in collection order becomes visible
        // and primary.
        val startTab = initialTab.takeIf { it in targetTabs } ?: targetTabs.first()
        val missing = targetTabs
            .associateWith { existing(it) }
            .filterValues { it == null }
            .keys
        if (missing.isNotEmpty()) {
            val tx = fm.beginTransaction().setReorderingAllowed(true)
            for (tab in missing) {
                installHost(
                    transaction = tx,
                    tab = tab,
                    hiddenInitially = tab != startTab,
                    primaryInitially = tab == startTab,
                )
            }
            // Synchronous commit so callers can immediately resolve fragments by tag.
            tx.commitNowAllowingStateLoss()
        }
        // Runs after the commit so each host now found by tag gets its graph inflated if it has
        // none.
        for (tab in targetTabs) {
            ensureHost(tab)
        }
    }

    fun showTab(tab: Tab) {
        val fm = fragmentManager ?: return
        val target = ensureHost(tab) ?: return
        val current = fm.primaryNavigationFragment
        // Already primary and visible, so no transaction is made.
        if (current == target && !target.isHidden) return
        // Null when the current primary is not one of the tab hosts; such a fragment is hidden but
        // never popped.
        val currentTab = Tab.entries.firstOrNull { it.tag == current?.tag }
        val tx = fm.beginTransaction().setReorderingAllowed(true)
        current?.let(tx::hide)
        // Every other tab host is hidden as well, since the primary may not reflect a switch still
        // pending.
        Tab.entries.filter { it != tab }.mapNotNull { existing(it) }.forEach { tx.hide(it) }
        tx.show(target)
        tx.setPrimaryNavigationFragment(target)
        // When switching away from a tab that asks for it, that tab is popped back to its root.
        // runOnCommit makes the pop happen after `primaryNavigationFragment` has updated.
        if (currentTab != null && currentTab != tab && currentTab.shouldPopToRoot) {
            tx.runOnCommit { popToRoot(currentTab, animate = false) }
        }
        // Asynchronous, unlike installation; allowing state loss keeps a switch after state is
        // saved from throwing.
        tx.commitAllowingStateLoss()
    }

    fun navController(tab: Tab): NavController? = ensureHost(tab)?.navController

    fun popToRoot(tab: Tab, animate: Boolean = true) {
        ensureHost(tab)?.let { popToRoot(it, animate) }
    }

    /**
     * Navigates [tab]'s NavController to its root destination with [args] propagated.
     */
    fun navigateToRoot(tab: Tab, args: Bundle?) {
        ensureHost(tab)?.let { host ->
            val nav = host.navController
            val rootDestinationId = nav.graph.startDestinationId
            // Single top plus popUpTo the root, not inclusive, clears everything above the root
            // and reuses the root entry instead of stacking a second one.
            nav.navigate(
                rootDestinationId,
                args,
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(rootDestinationId, inclusive = false)
                    .build(),
            )
        }
    }

    private fun popToRoot(navHost: NavHost, animate: Boolean) {
        val rootDestinationId = navHost.navController.graph.startDestinationId
        // Animated pops use popBackStack; the other path navigates with every transition set to 0
        // so nothing animates.
        if (animate) {
            navHost.navController.popBackStack(rootDestinationId, inclusive = false)
            return
        }
        navHost.navController.navigate(
            rootDestinationId,
            null,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(rootDestinationId, inclusive = false)
                .setEnterAnim(0)
                .setExitAnim(0)
                .setPopEnterAnim(0)
                .setPopExitAnim(0)
                .build(),
        )
    }

    private fun ensureHost(tab: Tab): NavHostFragment? {
        val fm = fragmentManager ?: return null
        existing(tab)?.let {
            // Lazily populate the compact graph the first time the tab is requested.
            if (it.navController.currentDestination == null) {
                it.navController.graph = createGraph(it, tab)
            }
            return it
        }
        // Host added on demand: visible and primary only when the manager has no primary fragment
        // yet.
        val tx = fm.beginTransaction().setReorderingAllowed(true)
        val currentPrimary = fm.primaryNavigationFragment
        installHost(
            transaction = tx,
            tab = tab,
            hiddenInitially = currentPrimary != null,
            primaryInitially = currentPrimary == null,
        )
        // commitNow so actual fragment is available
        tx.commitNowAllowingStateLoss()
        val host = existing(tab)
        if (host != null && host.navController.currentDestination == null) {
            host.navController.graph = createGraph(host, tab)
        }
        // Null when no container id is set, since installHost then adds nothing.
        return host
    }

    private fun installHost(
        transaction: FragmentTransaction,
        tab: Tab,
        hiddenInitially: Boolean,
        primaryInitially: Boolean,
    ): FragmentTransaction {
        // Without a container id nothing is added and the transaction is returned unchanged.
        val id = containerId ?: return transaction
        val host = DefaultAnimationsNavHostFragment()
        transaction.add(id, host, tab.tag)
        if (hiddenInitially) transaction.hide(host)
        if (primaryInitially) transaction.setPrimaryNavigationFragment(host)
        return transaction
    }

    /**
     * A fragment under the tag that is not a NavHostFragment counts as missing.
     */
    private fun existing(tab: Tab): NavHostFragment? =
        fragmentManager?.findFragmentByTag(tab.tag) as? NavHostFragment

    private fun createGraph(host: NavHostFragment, tab: Tab): NavGraph =
        host.navController.navInflater.inflate(R.navigation.main_tab_graph).also {
            // Every tab inflates the same graph resource; only the start destination differs.
            it.setStartDestination(tab.startDestinationId)
        }
}
