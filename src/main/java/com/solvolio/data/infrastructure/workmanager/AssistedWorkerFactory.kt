/*
 * Builds a worker instance from WorkManager's parameters, one implementation per scheduled worker
 * class.
 */
package com.solvolio.data.infrastructure.workmanager

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface AssistedWorkerFactory {
    fun create(workerParameters: WorkerParameters): ListenableWorker
}
