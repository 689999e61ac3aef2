/*
 * Maps a free-uses value to per-mode counts and, only when they differ from the interop's cached
 * map, stores them in the interop and its credit usage, then refreshes host platform state.
 */
package com.solvolio.aiassistant

import com.solvolio.data.ai.usage.FreeUsesRemaining
import com.solvolio.data.webcomponent.aiassistantpanel.models.AiCreditUsageDto

import kotlinx.coroutines.flow.FlowCollector

/** Collector for [AiAssistantInteropObserveFreeUses]. */
internal class AiAssistantInteropFreeUsesCollector(
  private val interop: AiAssistantInterop
) : FlowCollector<FreeUsesRemaining?> {

  override suspend fun emit(value: FreeUsesRemaining?) {
    // A null value, or one with no per-mode counts, yields null rather than an empty map.
    val freeUsesMap =
      value?.let {
          buildMap {
            it.aiAssistantPanel?.let { put("study", it) }
            it.aiAssistantPanelResearchMode?.let { put("research", it) }
          }
        }
        ?.takeIf { it.isNotEmpty() }

    if (freeUsesMap != interop.freeUsesRemainingByMode) {
      interop.freeUsesRemainingByMode = freeUsesMap
      val usage = interop.aiCreditUsage
      interop.aiCreditUsage =
        usage?.copy(freeUsesRemainingByMode = freeUsesMap)
          ?: AiCreditUsageDto(0, freeUsesRemainingByMode = freeUsesMap)
      interop.updateHostPlatformState()
    }
  }
}
