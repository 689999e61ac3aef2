package com.solvolio.data.sync.worker

import com.solvolio.data.infrastructure.workmanager.WorkSchedule
import com.solvolio.data.infrastructure.workmanager.WorkerKey

/**
 * Module for contributing work requests needed for the data.sync module.
 */
interface SyncModule {
    /**
     * Contribute the [BackgroundDocumentSyncWorker]'s [WorkSchedule].
     */
    @WorkerKey(BackgroundDocumentSyncWorker::class)
    fun bindBackgroundDocumentSyncWorker(schedule: BackgroundDocumentSyncWorker.Schedule): WorkSchedule
}
