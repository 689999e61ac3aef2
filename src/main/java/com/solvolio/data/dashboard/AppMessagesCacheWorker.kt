/*
 * A WorkManager coroutine worker that refreshes the dashboard repository's cache on the IO
 * dispatcher. Its nested Schedule asks for a periodic run once a day from midnight, not at UI
 * startup, and it holds the Factory used to build the worker.
 */
package com.solvolio.data.dashboard

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.infrastructure.workmanager.AssistedWorkerFactory
import com.solvolio.data.infrastructure.workmanager.WorkSchedule

import java.time.Duration
import java.time.LocalTime

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AppMessagesCacheWorker(
    workerParameters: WorkerParameters,
    context: Context,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val dashboardRepository: DashboardRepository,
):
    CoroutineWorker(context, workerParameters) {

    interface Factory : AssistedWorkerFactory

    /**
     * Success is returned only if refreshCache finishes without throwing.
     */
    override suspend fun doWork(): Result = withContext(ioDispatcher) {
        dashboardRepository.refreshCache()
        Result.success()
    }

    class Schedule(override val factory: AppMessagesCacheWorker.Factory) : WorkSchedule() {
        /**
         * This is a var, so the value can be changed after construction.
         */
        override var runOnUIStartup: Boolean = false
        override val periodicInterval: Duration = Duration.ofDays(1)
        override val startTime: LocalTime = LocalTime.MIDNIGHT
    }
}
