/*
 * Shows the progress bar while the latest Boolean is true and removes it with GONE otherwise.
 * Updates happen only while the owner's lifecycle is at least minActiveState.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.databinding.ReadingPlanSessionCompleteBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun SessionCompleteFragment.observeProgressVisibility(
    flow: Flow<Boolean>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    binding: ReadingPlanSessionCompleteBinding
) {
    // collectLatest drops a pending update once a newer value arrives.
    flow.flowWithLifecycle(owner.lifecycle, minActiveState).collectLatest { isLoading ->
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
