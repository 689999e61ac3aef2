/*
 * Background worker that asks the cache DAO to delete expired entries. Its Schedule gives the work
 * infrastructure a one-day period and a five-hour flex interval. Assisted injection supplies the
 * WorkerParameters at creation, while the context and DAO come from the graph. The Factory exposed
 * through Schedule is what builds the worker.
 */
package com.solvolio.data.cache

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.solvolio.data.cache.database.CacheDao
import com.solvolio.data.infrastructure.workmanager.AssistedWorkerFactory
import com.solvolio.data.infrastructure.workmanager.WorkSchedule

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.time.Duration

@HiltWorker
class DeleteExpiredCacheWorker @AssistedInject constructor(
    @Assisted workerParameters: WorkerParameters,
    context: Context,
    private val cacheDao: CacheDao
) : CoroutineWorker(context, workerParameters) {
    @AssistedFactory
    interface Factory : AssistedWorkerFactory

    class Schedule(override val factory: Factory) : WorkSchedule() {
        override val periodicInterval: Duration = Duration.ofDays(1)
        override val flexInterval: Duration = Duration.ofHours(5)
    }

    override suspend fun doWork(): Result {
        // It always reports success once the DAO call returns. An exception from the DAO is not
        // caught here, so the outcome is left to CoroutineWorker.
        cacheDao.deleteExpiredCache()
        return Result.success()
    }
}
