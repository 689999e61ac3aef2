package com.solvolio.commonlogos.readingplan.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.documents.DocumentKinds
import com.solvolio.commonlogos.documents.IDocumentSyncChangeLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

/**
 * Observes [IDocumentSyncChangeLog] and refreshes [ReadingPlanDetailsFragment]
 * when a synced change touches the displayed reading plan.
 *
 * @param changeLogFlow The [Flow] of document sync change logs.
 * @param owner The lifecycle owner whose lifecycle gates collection.
 * @param minActiveState The lifecycle state at which collection is active.
 */
internal suspend fun ReadingPlanDetailsFragment.observeReadingPlanChanges(
    changeLogFlow: Flow<IDocumentSyncChangeLog>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State
) {
    // Collection pauses when the lifecycle drops below minActiveState and restarts when it
    // returns.
    changeLogFlow
        .flowWithLifecycle(owner.lifecycle, minActiveState)
        // A null list of modified ids counts as no match, so no refresh.
        .filter {
            it.documentKind == DocumentKinds.readingPlan &&
                it.modifiedItemIds?.contains(readingPlanId) == true
        }
        // collectLatest cancels this refresh if a newer matching change log arrives first.
        .collectLatest { refreshState() }
}
