/*
 * Records a changed sign-in state on the interop, then refreshes host platform state and research
 * assistant availability.
 */
package com.solvolio.aiassistant

import kotlinx.coroutines.flow.FlowCollector

/** Collector for [AiAssistantInteropObserveSignIn]. */
internal class AiAssistantInteropSignInCollector(private val interop: AiAssistantInterop) :
  FlowCollector<Boolean> {

  override suspend fun emit(value: Boolean) {
    // Repeated equal values do nothing.
    if (value != interop.isSignedIn) {
      interop.isSignedIn = value
      interop.updateHostPlatformState()
      interop.updateResearchAssistantAvailability()
    }
  }
}
