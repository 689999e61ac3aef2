/*
 * Drives a progress bar's visibility from a boolean flow, collecting only while the lifecycle is
 * at least the given state.
 */
package com.solvolio.commonlogos.dashboard

import android.widget.ProgressBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ProgressVisibilityObserver(
    private val flow: Flow<Boolean>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val progressBar: ProgressBar,
    private val fragment: DashboardFragment,
) {
    suspend fun run() {
        // A new update object is made per run; collectLatest cancels a pending update when a newer
        // value arrives.
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).collectLatest(
            ProgressVisibilityUpdate(progressBar, fragment)::update
        )
    }
}
