/*
 * Refreshes the action bar's reading reminder when a synced change log reports the ReadingPlan
 * document kind; other kinds and null are ignored.
 */
package com.solvolio.commonlogos.reading.actionbar

import com.solvolio.commonlogos.documents.IDocumentSyncChangeLog
import kotlinx.coroutines.flow.FlowCollector

internal class ReadingPlanChangeCollector(
    private val actionbar: ReadingActionBar
) : FlowCollector<IDocumentSyncChangeLog> {
    override suspend fun emit(value: IDocumentSyncChangeLog) {
        if (value.documentKind?.name == "ReadingPlan") {
            actionbar.updateReadingReminder()
        }
    }
}
