/*
 * Rebuilds a reading plan notification from WorkManager input Data and decides whether to show it
 * and which copy to show. The companion's uniqueWorkName and buildInputData are for whoever
 * enqueues this worker. The key strings written in buildInputData must match those read back in
 * toReadingNotification and doWork. The copy shown is either the alarm data itself or the matching
 * entry freshly fetched from the scheduler.
 */
package com.solvolio.commonlogos.readingplan

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.solvolio.data.infrastructure.workmanager.AssistedWorkerFactory
import com.solvolio.data.infrastructure.workmanager.WorkSchedule
import com.solvolio.data.xamarin.readingplansapi.models.ReadingNotificationDto
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Inject

/**
 * Runs at the time a reading plan notification should fire. Unless triggered by a test schedule,
 * verifies the notification is still upcoming, then presents it to the user through [ReadingPlanNotifier].
 */
class ReadingPlanShowNotificationWorker @AssistedInject constructor(
    @Assisted workerParameters: WorkerParameters,
    context: Context,
    private val scheduler: ReadingPlanNotificationScheduler,
    private val notifier: ReadingPlanNotifier
) : CoroutineWorker(context, workerParameters) {
    @AssistedFactory
    interface Factory : AssistedWorkerFactory

    class Schedule @Inject constructor(
        override val factory: Factory
    ) : WorkSchedule()

    override suspend fun doWork(): Result {
        /**
         * Without a plan id, title or scheduled time there is nothing to match or show, so the
         * work fails.
         */
        val notification = inputData.toReadingNotification() ?: run {
            Log.w(TAG, "Missing required input data; cannot show reading plan notification")
            return Result.failure()
        }
        val isTest = inputData.getBoolean("isTest", false)

        Log.d(TAG, "Processing reading plan notification for plan: ${notification.readingPlanTitle}")

        /**
         * A null result means the upcoming list could not be verified, and the alarm data is
         * shown. An empty list instead yields no match, so the notification is skipped.
         */
        val upcoming = scheduler.fetchUpcomingNotifications(daysAhead = 1)
        val notificationToShow = if (isTest) {
            Log.d(TAG, "Notification triggered by test schedule.")
            notification
        } else if (upcoming != null) {
            // Both plan id and the scheduledAt string must be equal. For example, the same plan
            // moved to another time counts as no longer upcoming. When a match is found, that API
            // entry is shown, so its field values are used.
            val fromApi = upcoming.firstOrNull {
                it.readingPlanId == notification.readingPlanId &&
                    it.scheduledAt == notification.scheduledAt
            }
            if (fromApi == null) {
                Log.d(TAG, "Reading no longer upcoming; skipping notification for plan ${notification.readingPlanTitle}")
                return Result.success()
            }
            fromApi
        } else {
            Log.d(TAG, "Could not verify reading status; showing notification from alarm data")
            notification
        }

        notifier.show(notificationToShow)
        return Result.success()
    }

    companion object {
        private val TAG = ReadingPlanShowNotificationWorker::class.java.simpleName

        /**
         * Joining plan id and scheduled time gives one unique work name per plan per time slot.
         * Enqueueing the same pair again addresses the same unique work.
         */
        fun uniqueWorkName(readingPlanId: String, scheduledAt: String): String =
            "reading-plan-notification-$readingPlanId-$scheduledAt"

        fun buildInputData(notification: ReadingNotificationDto, isTest: Boolean): Data =
            Data.Builder()
                .putString("readingPlanId", notification.readingPlanId)
                .putString("readingPlanTitle", notification.readingPlanTitle)
                .putString("resourceId", notification.resourceId)
                .putString("templateMessage", notification.templateMessage)
                .putString("scheduledAt", notification.scheduledAt)
                .putBoolean("isTest", isTest)
                .build()

        /**
         * Returns null if any of the three keys needed for matching is absent. resourceId and
         * templateMessage default to empty strings.
         */
        private fun Data.toReadingNotification(): ReadingNotificationDto? {
            val readingPlanId = getString("readingPlanId") ?: return null
            val readingPlanTitle = getString("readingPlanTitle") ?: return null
            val scheduledAt = getString("scheduledAt") ?: return null
            return ReadingNotificationDto(
                readingPlanId = readingPlanId,
                readingPlanTitle = readingPlanTitle,
                resourceId = getString("resourceId").orEmpty(),
                scheduledAt = scheduledAt,
                templateMessage = getString("templateMessage").orEmpty()
            )
        }
    }
}
