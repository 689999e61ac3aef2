package com.solvolio.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [flow] while [owner] is at least [state], handing each latest value
 * to the fragment's action.
 */
internal class MainFragmentObserveLatest7(
  private val flow: Flow<Any?>,
  private val owner: LifecycleOwner,
  private val state: Lifecycle.State,
  private val fragment: MainFragment,
) {
  suspend operator fun invoke() {
    // collectLatest cancels a still-running action when a newer value arrives; dropping below
    // state stops collection, and reaching state again restarts it.
    flow.flowWithLifecycle(owner.lifecycle, state).collectLatest(MainFragmentObserveLatest7Action(fragment))
  }
}
