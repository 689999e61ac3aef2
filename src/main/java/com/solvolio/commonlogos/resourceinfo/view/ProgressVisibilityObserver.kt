/*
 * Toggles progress bar visibility from a Boolean flow, collecting only while the lifecycle owner
 * reaches minActiveState.
 */
package com.solvolio.commonlogos.resourceinfo.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.databinding.ResourceInfoBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ProgressVisibilityObserver(
    private val flow: Flow<Boolean>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val binding: ResourceInfoBinding,
) {

    /**
     * Each drop below minActiveState cancels collection and each return resubscribes, so a cold
     * upstream flow starts over; observe suspends until the flow ends.
     */
    suspend fun observe() = flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest(ProgressVisibilityCollector(binding)::emit)
}
