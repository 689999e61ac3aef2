/*
 * Drives the active-panel border from a flow of panel tags.
 */
package com.solvolio.workspace

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun WorksheetFragment.observeActivePanel(flow: Flow<String?>, lifecycleOwner: LifecycleOwner, minActiveState: Lifecycle.State) {
    // Collection pauses below minActiveState, and collectLatest drops an unfinished update when a
    // newer tag arrives.
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).collectLatest {
        updateActivePanelBorder(it)
    }
}
