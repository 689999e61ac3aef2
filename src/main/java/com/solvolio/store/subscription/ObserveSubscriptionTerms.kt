/*
 * Each emitted subscription term triggers a refresh of the selected tab in the term tabs, but only
 * while the lifecycle is at least minActiveState.
 */
package com.solvolio.store.subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.databinding.FragmentSubscriptionBinding
import com.solvolio.data.network.mobileapi.models.SubscriptionTerm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun observeSubscriptionTerms(
    subscriptionTermsFlow: Flow<SubscriptionTerm>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    fragment: SubscriptionFragment,
    binding: FragmentSubscriptionBinding
) {
    // This call suspends until the flow completes or the caller's coroutine is cancelled, so it
    // should run in its own launched coroutine.
    subscriptionTermsFlow
        .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest {
            // The emitted term is discarded, and only the tabs view is handed to the fragment.
            fragment.updateSelectedTerm(binding.tabsTerms)
        }
}
