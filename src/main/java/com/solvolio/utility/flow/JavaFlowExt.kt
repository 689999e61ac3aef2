/*
 * Lets non-suspending code pipe a flow into this collector by launching emitAll in the owner's
 * lifecycleScope, so forwarding stops when that scope is cancelled.
 */
package com.solvolio.utility.flow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

fun <T> FlowCollector<T>.emitAll(lifecycleOwner: LifecycleOwner, flow: Flow<T>) {
    // The call returns at once; emitting happens later in the launched coroutine.
    lifecycleOwner.lifecycleScope.launch {
        emitAll(flow)
    }
}
