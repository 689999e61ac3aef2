/*
 * Collects the free-uses flow only while the owner's lifecycle is at least the given state,
 * passing each value to a new free-uses collector.
 */
package com.solvolio.aiassistant

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.solvolio.data.ai.usage.FreeUsesRemaining

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Observes remaining free uses and updates the cached [AiCreditUsageDto] and host platform state. */
class AiAssistantInteropObserveFreeUses(
  private val flow: Flow<FreeUsesRemaining?>,
  private val owner: LifecycleOwner,
  private val minActiveState: Lifecycle.State,
  private val interop: AiAssistantInterop,
) {
  suspend operator fun invoke() {
    // collectLatest cancels an unfinished emit when a newer value arrives.
    flow.flowWithLifecycle(owner.lifecycle, minActiveState)
      .collectLatest(AiAssistantInteropFreeUsesCollector(interop)::emit)
  }
}
