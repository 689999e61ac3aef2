/*
 * Passes each change log from the sync flow to a single DocumentSyncChangeCollector, collecting
 * only while the owner's lifecycle is at least the given state.
 */
package com.solvolio.commonlogos.sermonmanager.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.documents.IDocumentSyncChangeLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class DocumentSyncObserver(private val fragment: SermonManagerPanelFragment) {
    suspend fun observe(syncFlow: Flow<IDocumentSyncChangeLog>, lifecycleOwner: LifecycleOwner, state: Lifecycle.State) {
        val collector = DocumentSyncChangeCollector(fragment)
        // collectLatest cancels an unfinished collect call when a newer log arrives.
        syncFlow.flowWithLifecycle(lifecycleOwner.lifecycle, state).collectLatest { collector.collect(it) }
    }
}
