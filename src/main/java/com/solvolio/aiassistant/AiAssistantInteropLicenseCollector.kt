/*
 * Ignores each emitted value and only asks the interop to refresh its license state.
 */
package com.solvolio.aiassistant

import kotlinx.coroutines.flow.FlowCollector

/** Collector for [AiAssistantInteropObserveLicense]. */
internal class AiAssistantInteropLicenseCollector(private val interop: AiAssistantInterop) :
  FlowCollector<Unit> {

  override suspend fun emit(value: Unit) {
    interop.updateLicenseState()
  }
}
