/*
 * Publishes the active panel as a StateFlow of a nullable String that collectors can observe.
 */
package com.solvolio.core.workspace

import kotlinx.coroutines.flow.StateFlow

interface ActivePanelProvider {
    val activePanel: StateFlow<String?>
}
