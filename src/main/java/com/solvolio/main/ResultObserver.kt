package com.solvolio.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavBackStackEntry

import com.solvolio.utility.navigation.NavigationRequest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the back stack entries of [entryFlow] while [lifecycleOwner] is at least
 * [minActiveState] and delivers the result stored under [resultKey] with [MainFragmentResultObserver].
 */
internal class ResultObserver(
  private val entryFlow: Flow<NavBackStackEntry>,
  private val lifecycleOwner: LifecycleOwner,
  private val minActiveState: Lifecycle.State,
  private val resultKey: String,
  private val request: NavigationRequest,
) {
  suspend operator fun invoke() {
    entryFlow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
      .collectLatest(MainFragmentResultObserver(resultKey, request)::invoke)
  }
}
