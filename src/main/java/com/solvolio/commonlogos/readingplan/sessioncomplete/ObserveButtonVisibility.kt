/*
 * Switches the session-complete screen between its session-finished and plan-finished layouts
 * based on a Boolean flow. Views update only while the owner's lifecycle is at least
 * minActiveState.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ReadingPlanSessionCompleteBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun SessionCompleteFragment.observeButtonVisibility(
    flow: Flow<Boolean>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    binding: ReadingPlanSessionCompleteBinding
) {
    // flowWithLifecycle stops collection below minActiveState and restarts it on return.
    // collectLatest cancels unfinished handling when a newer value arrives.
    flow.flowWithLifecycle(owner.lifecycle, minActiveState).collectLatest { isPlanComplete ->
        binding.imageSessionComplete.visibility = if (isPlanComplete) View.INVISIBLE else View.VISIBLE
        // When the plan is complete, the session image becomes INVISIBLE rather than GONE, so it
        // still keeps its layout space.
        binding.imagePlanComplete.visibility = if (isPlanComplete) View.VISIBLE else View.GONE
        binding.buttonOverview.visibility = if (isPlanComplete) View.GONE else View.VISIBLE
        binding.buttonStartPlan.visibility = if (isPlanComplete) View.VISIBLE else View.GONE
        binding.buttonRestart.visibility = if (isPlanComplete) View.VISIBLE else View.GONE

        // The plan-complete text is set only on true, so a later false leaves the earlier text in
        // place.
        if (isPlanComplete) {
            binding.textPlanComplete.text = getString(R.string.reading_plan_plan_complete)
        }
    }
}
