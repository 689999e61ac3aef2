/*
 * Rebuilds the subscription term tabs each time the flow emits a term list with an optional annual
 * discount percentage. Collection is bound to the lifecycle state, and newer emissions cancel
 * unfinished ones. The tab row shows only when there is a choice to make. After the tabs are
 * rebuilt, the current selection is restored and a listener for that term list is attached.
 */
package com.solvolio.store.subscription

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentSubscriptionBinding
import com.solvolio.data.network.mobileapi.models.SubscriptionTerm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SubscriptionFragment.observeSubscriptionTerms(
    flow: Flow<Pair<List<SubscriptionTerm>, Int?>>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    binding: FragmentSubscriptionBinding,
) {
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest { data ->
            val (termsList, discountPercentage) = data
            // One term hides the row but still rebuilds it. An empty list hides it and leaves the
            // old tabs untouched.
            binding.tabsTerms.isVisible = termsList.size > 1
            if (termsList.isEmpty()) {
                // Do not show any UI.
            } else {
                // Listeners are cleared before the tabs change, so the listener holding the
                // previous term list does not react to the rebuild and listeners do not pile up
                // over emissions.
                binding.tabsTerms.clearOnTabSelectedListeners()
                binding.tabsTerms.removeAllTabs()
                for (term in termsList) {
                    // Only annually gets its own text. Every other term is labelled monthly. For
                    // example, annually with discount 20 gives the savings string formatted with
                    // 20.
                    val subscriptionText = when (term) {
                        SubscriptionTerm.annually ->
                            if (discountPercentage != null) {
                                getString(
                                    R.string.subscription_term_annually_with_savings,
                                    discountPercentage,
                                )
                            } else {
                                getString(R.string.subscription_term_annually)
                            }

                        else -> getString(R.string.subscription_term_monthly)
                    }
                    // Tabs are added in termsList order, the same list handed to the listener
                    // below, so positions line up with terms.
                    binding.tabsTerms.addTab(
                        binding.tabsTerms.newTab()
                            .setText(subscriptionText)
                    )
                }
                // Show the selected term of the subscription.
                updateSelectedTerm(tabLayout = binding.tabsTerms)
                // Listen to tab switching.
                binding.tabsTerms.addOnTabSelectedListener(
                    TermTabSelectedListener(
                        fragment = this,
                        termOptions = termsList,
                    )
                )
            }
        }
}
