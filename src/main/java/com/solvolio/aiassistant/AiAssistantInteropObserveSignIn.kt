/*
 * Collects sign-in state only while the owner's lifecycle is at least the given state and hands
 * each value to a sign-in collector bound to the interop.
 */
package com.solvolio.aiassistant

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Observes sign-in changes and updates host platform state and research assistant availability. */
class AiAssistantInteropObserveSignIn(
  private val flow: Flow<Boolean>,
  private val owner: LifecycleOwner,
  private val minActiveState: Lifecycle.State,
  private val interop: AiAssistantInterop,
) {
  suspend operator fun invoke() {
    // A new value cancels any emit still in progress.
    flow
      .flowWithLifecycle(owner.lifecycle, minActiveState)
      .collectLatest(AiAssistantInteropSignInCollector(interop)::emit)
  }
}
