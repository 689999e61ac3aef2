/*
 * Each emitted interstitial failure triggers a refresh of the subscription screen's view
 * visibilities, but only while the lifecycle is at least minState.
 */
package com.solvolio.store.subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.databinding.FragmentSubscriptionBinding
import com.solvolio.data.store.models.InterstitialResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun observeInterstitialFailures(
    flow: Flow<InterstitialResult.Failure>,
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State,
    fragment: SubscriptionFragment,
    binding: FragmentSubscriptionBinding
) {
    // The failure value itself is ignored. flowWithLifecycle stops collecting below minState and
    // starts again on return. collectLatest cancels an unfinished refresh when a newer failure
    // arrives.
    flow
        .flowWithLifecycle(lifecycleOwner.lifecycle, minState)
        .collectLatest { fragment.updateViewVisibilities(binding) }
}
