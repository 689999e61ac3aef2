/*
 * Collects the license-change flow only while the owner's lifecycle is at least the given state,
 * refreshing license state on each emission.
 */
package com.solvolio.aiassistant

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Observes license changes and refreshes the license state. */
class AiAssistantInteropObserveLicense(
  private val flow: Flow<Unit>,
  private val owner: LifecycleOwner,
  private val minActiveState: Lifecycle.State,
  private val interop: AiAssistantInterop,
) {
  suspend operator fun invoke() {
    // A newer emission cancels any refresh still running.
    flow.flowWithLifecycle(owner.lifecycle, minActiveState)
      .collectLatest(AiAssistantInteropLicenseCollector(interop)::emit)
  }
}
