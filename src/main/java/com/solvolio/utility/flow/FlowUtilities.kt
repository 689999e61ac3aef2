package com.solvolio.utility.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * flowWithLifecycle allows you to always start collecting when “STARTED” and always stop when “STOPPED” which means on every rotation, the collection will stop and start again because view(s) stops for activity and starts again for the newly recreated activity. When rotation occurs, Android stops then re-start then resume the activity and any other hierarchy counterparts.
 * Whenever you want to always keep your Flow active as long as your view is at least visible, and thereafter pause it when the view is not visible anymore, then use flowWithLifecycle. For example: updating location constantly when map is visible, updating Bluetooth scan list when the view is visible, starting a game timer when view is visible and pause when not visible
 * If you want your code to run only when a specific lifecycle state has been reached and restart the next time it returns to that state, use repeatOnLifecycle instead.
 * */
 fun <T> Flow<T>.observeLatestInLifecycle(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    action: suspend (value: T) -> Unit
) = lifecycleOwner.lifecycleScope.launch {
    // Collection stops below minActiveState and restarts upstream on return; collectLatest cancels
    // a still-running action when a newer value arrives.
    flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).collectLatest { action(it) }
}

/**
 * Only available within the lifecycle of the host view.
 */
fun <T> Flow<T>.collectLatestInLifecycle(
    lifecycleOwner: LifecycleOwner,
    action: (value: T) -> Unit
) = lifecycleOwner.lifecycleScope.launch {
    // The action cannot suspend, so collectLatest never interrupts it midway; each value is
    // handled fully before the next.
    flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest { action(it) }
}

/**
 * Only active while the given coroutine scope is active.
 */
fun <T> Flow<T>.collectLatestInScope(
    coroutineScope: CoroutineScope,
    action: suspend (value: T) -> Unit
) = coroutineScope.launch {
    // Not lifecycle-gated: runs until the scope or the returned Job is cancelled, or the flow
    // completes.
    collectLatest { action(it) }
}

/**
 * Only active while the given coroutine scope is active.
 */
fun <T> collectLatestInScope(
    flow: Flow<T>,
    coroutineScope: CoroutineScope,
    action: (value: T) -> Unit
) = coroutineScope.launch {
    flow.collectLatest { action(it) }
}
