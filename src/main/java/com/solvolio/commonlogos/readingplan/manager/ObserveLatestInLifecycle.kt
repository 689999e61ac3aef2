/*
 * Refreshes the panel when a reading-plan document's sync change log reports changes, collecting
 * only while the owner's lifecycle is at least the given state.
 */
package com.solvolio.commonlogos.readingplan.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.documents.DocumentKinds
import com.solvolio.commonlogos.documents.IDocumentSyncChangeLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun ReadingPlanManagerPanelFragment.observeLatestInLifecycle(
    flow: Flow<IDocumentSyncChangeLog>,
    owner: LifecycleOwner,
    state: Lifecycle.State
) {
    // collectLatest cancels handling of an older log when a newer one arrives, and
    // flowWithLifecycle restarts collection when the state is reached again.
    flow.flowWithLifecycle(owner.lifecycle, state).collectLatest { now ->
        // Only reading plan documents with actual changes trigger a refresh
        if (now.documentKind == DocumentKinds.readingPlan && now.hasChanges()) {
            refreshForDocumentChanges()
        }
    }
}
