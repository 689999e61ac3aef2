package com.solvolio.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.utility.navigation.NavigationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects this flow with [collectLatest] semantics, pausing upstream emission
 * while the lifecycle of [owner] is below [minState].
 */
suspend fun Flow<Boolean?>.observeLatestInLifecycle(
    owner: LifecycleOwner,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    resultKey: String,
    request: NavigationRequest,
) {
    // Upstream is cancelled below minState and restarted when the lifecycle gets back to it;
    // collectLatest drops unfinished handling of an older value.
    flowWithLifecycle(owner.lifecycle, minState)
        .collectLatest(AlertResultCollector(key = resultKey, request = request))
}
