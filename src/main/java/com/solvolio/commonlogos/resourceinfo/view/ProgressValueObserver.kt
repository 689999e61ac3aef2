/*
 * Drives the progress bar's value from a flow, but only while the lifecycle owner is at least
 * minActiveState.
 */
package com.solvolio.commonlogos.resourceinfo.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.databinding.ResourceInfoBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ProgressValueObserver(
    private val flow: Flow<Int>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val binding: ResourceInfoBinding,
) {

    /**
     * Collection stops below minActiveState and resumes on return, and collectLatest abandons a
     * stale update once a newer value arrives.
     */
    suspend fun observe() = flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest(ProgressValueCollector(binding)::emit)
}
