/*
 * Collects a flow only while the owner's lifecycle is at least the given state, and hands each
 * value to the collector that subscriptionCollector7 builds from the binding and fragment.
 */
package com.solvolio.store.subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.databinding.FragmentSubscriptionBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * collectLatest cancels a collector call that is still running when a newer value arrives.
 * Collection pauses when the lifecycle drops below minActiveState and restarts when it climbs
 * back.
 */
private suspend fun ObserveLatestInLifecycle7(
    flow: Flow<Any>,
    lifecycle: LifecycleOwner,
    minActiveState: Lifecycle.State,
    binding: FragmentSubscriptionBinding,
    fragment: SubscriptionFragment
) = flow.flowWithLifecycle(lifecycle.lifecycle, minActiveState)
    .collectLatest(subscriptionCollector7(binding, fragment))
