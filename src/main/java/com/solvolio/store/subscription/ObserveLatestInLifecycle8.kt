/*
 * Shows an "already subscribed" alert with an OK button each time the flow emits while the
 * lifecycle is at least the given state.
 */
package com.solvolio.store.subscription

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * collectLatest with lifecycle gating means emissions made while the lifecycle is below
 * minActiveState produce no dialog.
 */
private suspend fun ObserveLatestInLifecycle8(
    flow: Flow<Any>,
    lifecycle: LifecycleOwner,
    minActiveState: Lifecycle.State,
    fragment: SubscriptionFragment
) = flow.flowWithLifecycle(lifecycle.lifecycle, minActiveState)
    .collectLatest {
        // The emitted value is ignored. Each emission builds and shows a separate dialog, tied to
        // the fragment's context, so requireContext throws if the fragment is detached.
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(R.string.already_subscribed)
            .setPositiveButton(R.string.ok, NoOpDialogClickListener)
            .show()
    }
