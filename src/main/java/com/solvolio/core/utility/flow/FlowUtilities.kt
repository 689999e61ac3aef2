/*
 * Launches coroutines that collect a Flow with collectLatest, so a new value cancels any action
 * still running for the previous one. Two variants tie collection to a LifecycleOwner, stopping
 * upstream collection below a minimum state and restarting it on return; the third uses a given
 * scope. Each returns its Job.
 */
package com.solvolio.core.utility.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun <T> Flow<T>.observeLatestInLifecycle(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    action: suspend (T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest { action(it) }
}

fun <T> Flow<T>.collectLatestInLifecycle(
    lifecycleOwner: LifecycleOwner,
    action: (T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    // The state is fixed at STARTED, and action cannot suspend.
    flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collectLatest { action(it) }
}

fun <T> Flow<T>.collectLatestInScope(
    scope: CoroutineScope,
    action: suspend (T) -> Unit
): Job = scope.launch {
    // There is no lifecycle gating, so collection runs until the scope or the returned Job is
    // cancelled.
    collectLatest { action(it) }
}
