/*
 * Re-runs reading plan notification scheduling as a WorkManager coroutine worker. The nested
 * Schedule hands the injected Factory to WorkSchedule and asks for a run at UI startup and every
 * six hours. doWork only delegates to ReadingPlanNotificationScheduler.scheduleNotifications.
 */
package com.solvolio.commonlogos.readingplan

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.solvolio.data.infrastructure.workmanager.AssistedWorkerFactory
import com.solvolio.data.infrastructure.workmanager.WorkSchedule
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.time.Duration
import javax.inject.Inject

class ReadingPlanScheduleRefreshWorker @AssistedInject constructor(
    @Assisted workerParameters: WorkerParameters,
    context: Context,
    private val scheduler: ReadingPlanNotificationScheduler
) : CoroutineWorker(context, workerParameters) {
    /**
     * Assisted injection supplies WorkerParameters at run time, while Context and the scheduler
     * come from the dependency graph.
     */
    @AssistedFactory
    interface Factory : AssistedWorkerFactory

    class Schedule @Inject constructor(
        override val factory: Factory
    ) : WorkSchedule() {
        override val runOnUIStartup: Boolean get() = true
        override val periodicInterval: Duration = Duration.ofHours(6)
    }

    override suspend fun doWork(): Result {
        Log.d(TAG, "Refreshing reading plan notifications")
        return try {
            scheduler.scheduleNotifications()
            Result.success()
        } catch (e: Exception) {
            Log.w(TAG, "Failed to schedule reading plan notifications", e)
            Result.failure()
        }
    }

    companion object {
        private val TAG = ReadingPlanScheduleRefreshWorker::class.java.simpleName
    }
}
