package com.solvolio.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.solvolio.utility.navigation.BackNavigationRequest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects back navigation requests while [owner] is at least [state] and
 * handles the latest one with [MainFragmentBackNavigation].
 */
internal class MainFragmentBackNavigationObserver(
  private val flow: Flow<BackNavigationRequest>,
  private val owner: LifecycleOwner,
  private val state: Lifecycle.State,
  private val fragment: MainFragment,
) {
  suspend operator fun invoke() {
    // A newer request cancels the handling of an earlier one that is still suspended. Collection
    // stops below state and restarts once state is reached again.
    flow.flowWithLifecycle(owner.lifecycle, state).collectLatest(MainFragmentBackNavigation(fragment)::invoke)
  }
}
