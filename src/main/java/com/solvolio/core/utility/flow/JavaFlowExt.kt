/*
 * Lets non-suspending code forward a Flow into this collector.
 */
package com.solvolio.core.utility.flow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

fun <T> FlowCollector<T>.emitAll(lifecycleOwner: LifecycleOwner, flow: Flow<T>) {
    // Returns at once, and emission runs later in lifecycleScope until it is cancelled.
    lifecycleOwner.lifecycleScope.launch { this@emitAll.emitAll(flow) }
}
