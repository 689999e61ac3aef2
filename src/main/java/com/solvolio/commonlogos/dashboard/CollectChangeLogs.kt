/*
 * Forwards reading plan and prayer list change logs that have changes to the dashboard interop,
 * collecting only while the owner's lifecycle is at least the given state.
 */
package com.solvolio.commonlogos.dashboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.documents.DocumentKinds
import com.solvolio.commonlogos.documents.IDocumentSyncChangeLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes document sync change logs and passes reading plan and
 * prayer list changes on to the dashboard interop.
 */
suspend fun DashboardFragment.collectChangeLogs(
    flow: Flow<IDocumentSyncChangeLog>,
    owner: LifecycleOwner,
    state: Lifecycle.State
) {
    // flowWithLifecycle stops collecting below the given state and restarts on return, and
    // collectLatest cancels any unfinished handling of an earlier log.
    flow.flowWithLifecycle(owner.lifecycle, state).collectLatest { log ->
        if (log.getDocumentKind() == DocumentKinds.readingPlan && log.hasChanges()) {
            interop.readingPlansChanged(
                log.getModifiedItemIds(),
                log.getAddedItemIds(),
                log.getDeletedItemIds()
            )
        } else if (log.getDocumentKind()?.name == "PrayerList" && log.hasChanges()) {
            // A null document kind matches neither branch, so that log is ignored.
            interop.prayerListsChanged(
                log.getModifiedItemIds(),
                log.getAddedItemIds(),
                log.getDeletedItemIds()
            )
        }
    }
}
