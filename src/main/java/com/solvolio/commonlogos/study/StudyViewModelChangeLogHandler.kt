/*
 * Refreshes Bible and recent data only when a sync change log reports deleted or modified item
 * ids.
 */
package com.solvolio.commonlogos.study

import com.solvolio.commonlogos.documents.IDocumentSyncChangeLog

internal suspend fun StudyViewModel.handleChangeLog(log: IDocumentSyncChangeLog) {
    if (log.deletedItemIds.isNotEmpty() || log.modifiedItemIds.isNotEmpty()) {
        refreshBibleAndRecentData()
    }
}
