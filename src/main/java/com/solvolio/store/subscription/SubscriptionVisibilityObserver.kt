/*
 * Re-applies the subscription screen's view visibilities on every emission of a Boolean flow,
 * while the lifecycle is at least minActiveState.
 */
package com.solvolio.store.subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.databinding.FragmentSubscriptionBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun SubscriptionFragment.observeSubscriptionVisibility(
    flow: Flow<Boolean>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    binding: FragmentSubscriptionBinding,
) {
    // The emitted value is never read. Each emission only triggers updateViewVisibilities.
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest { isDataLoaded ->
            updateViewVisibilities(binding = binding)
        }
}
