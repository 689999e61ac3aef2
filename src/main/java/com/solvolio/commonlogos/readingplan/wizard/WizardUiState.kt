/*
 * Wizard screen state: loading, or ready with an optional preselected resource.
 */
package com.solvolio.commonlogos.readingplan.wizard

internal sealed class WizardUiState {
  object Loading : WizardUiState()

  data class Ready(val preselectedResource: WizardPreselectedResourceDto?) : WizardUiState()
}
