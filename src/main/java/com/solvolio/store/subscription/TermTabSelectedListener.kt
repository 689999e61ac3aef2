/*
 * Tab listener that maps a selected tab's position to the term at that position in termOptions and
 * sends it to the view model. Unselect and reselect do nothing.
 */
package com.solvolio.store.subscription

import com.google.android.material.tabs.TabLayout
import com.solvolio.data.network.mobileapi.models.SubscriptionTerm

class TermTabSelectedListener(
    private val fragment: SubscriptionFragment,
    private val termOptions: List<SubscriptionTerm>
) : TabLayout.OnTabSelectedListener {
    /**
     * The tabs must be in the same order as termOptions; a position past the end of the list
     * throws.
     */
    override fun onTabSelected(tab: TabLayout.Tab) =
        fragment.subscriptionViewModel.selectTerm(termOptions[tab.position])

    override fun onTabUnselected(tab: TabLayout.Tab) { }

    override fun onTabReselected(tab: TabLayout.Tab) { }
}
