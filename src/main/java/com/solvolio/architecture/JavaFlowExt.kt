package com.solvolio.architecture

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

/**
 * Emits all values from the given flow into this collector within the [lifecycleOwner]'s lifecycle scope.
 */
fun <T> FlowCollector<T>.emitAll(lifecycleOwner: LifecycleOwner, flow: Flow<T>) {
    // Returns at once. Emission runs in the lifecycle scope and is cancelled when that lifecycle
    // is destroyed.
    lifecycleOwner.lifecycleScope.launch {
        emitAll(flow)
    }
}
