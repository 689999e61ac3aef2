/*
 * Keeps the selected mode switcher tab in step with the selected mode while the owner's lifecycle
 * is at least the given state.
 */
package com.solvolio.insights

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.insights.models.InsightsMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun InsightsView.observeModeSwitcherSelection(flow: Flow<InsightsMode>, owner: LifecycleOwner, state: Lifecycle.State) {
    flow.flowWithLifecycle(owner.lifecycle, state).collectLatest { selection ->
        binding.modeSwitcher.getTabAt(viewModel.modeSwitcherTabs.value.indexOf(selection))?.select()
    }
}
