package com.solvolio.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.solvolio.insights.popover.InsightsMenuVisibility

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects insights menu visibility while [owner] is at least [state] and
 * applies the latest value with [MainFragmentInsightsVisibility].
 */
internal class MainFragmentInsightsObserver(
  private val flow: Flow<InsightsMenuVisibility>,
  private val owner: LifecycleOwner,
  private val state: Lifecycle.State,
  private val fragment: MainFragment,
) {
  suspend operator fun invoke() {
    // A newer visibility cancels applying an older one. Collection stops below state and restarts
    // when owner reaches state again.
    flow.flowWithLifecycle(owner.lifecycle, state).collectLatest(MainFragmentInsightsVisibility(fragment)::invoke)
  }
}
