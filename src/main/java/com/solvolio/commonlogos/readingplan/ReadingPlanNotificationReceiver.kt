/*
 * Handles broadcast intents built by buildIntent by turning their extras back into a
 * ReadingNotificationDto. It then hands that data to WorkManager as a unique one-time request for
 * ReadingPlanShowNotificationWorker. buildIntent and onReceive share the extra keys in the
 * companion, so both must change together. The work waits for a network connection, asks to run
 * expedited and retries with linear backoff. It is keyed by plan id and scheduled time, so a
 * repeat broadcast for the same slot is dropped while earlier work for it is still pending.
 */
package com.solvolio.commonlogos.readingplan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.solvolio.data.xamarin.readingplansapi.models.ReadingNotificationDto
import java.time.Duration

/**
 * Reads the reading-plan notification from the intent and enqueues a
 * [ReadingPlanShowNotificationWorker] to show it.
 */
class ReadingPlanNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Plan id, title and scheduledAt are required, and a missing one silently drops the
        // broadcast; resource id and template message fall back to empty strings.
        val readingPlanId = intent.getStringExtra(EXTRA_READING_PLAN_ID) ?: return
        val readingPlanTitle = intent.getStringExtra(EXTRA_READING_PLAN_TITLE) ?: return
        val resourceId = intent.getStringExtra(EXTRA_RESOURCE_ID).orEmpty()
        val templateMessage = intent.getStringExtra(EXTRA_TEMPLATE_MESSAGE).orEmpty()
        val scheduledAt = intent.getStringExtra(EXTRA_SCHEDULED_AT) ?: return
        // An intent without the test flag is treated as a normal notification.
        val isTest = intent.getBooleanExtra(EXTRA_IS_TEST, false)
        Log.d(TAG, "Reading plan alarm fired for plan: $readingPlanTitle; enqueueing worker")

        val notification = ReadingNotificationDto(
            readingPlanId = readingPlanId,
            readingPlanTitle = readingPlanTitle,
            resourceId = resourceId,
            scheduledAt = scheduledAt,
            templateMessage = templateMessage,
        )

        val workRequest = OneTimeWorkRequestBuilder<ReadingPlanShowNotificationWorker>()
            .setInputData(ReadingPlanShowNotificationWorker.buildInputData(notification, isTest))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setBackoffCriteria(BackoffPolicy.LINEAR, Duration.ofSeconds(30))
            .build()

        // With KEEP, a request whose unique name matches unfinished work is ignored, so a repeated
        // alarm does not post a second notification.
        WorkManager.getInstance(context).enqueueUniqueWork(
            ReadingPlanShowNotificationWorker.uniqueWorkName(readingPlanId, scheduledAt),
            ExistingWorkPolicy.KEEP,
            workRequest,
        )
    }

    companion object {
        private const val TAG = "ReadingPlanNotifReceiver"
        private const val EXTRA_READING_PLAN_ID = "ReadingPlanNotification.ReadingPlanId"
        private const val EXTRA_READING_PLAN_TITLE = "ReadingPlanNotification.ReadingPlanTitle"
        private const val EXTRA_RESOURCE_ID = "ReadingPlanNotification.ResourceId"
        private const val EXTRA_TEMPLATE_MESSAGE = "ReadingPlanNotification.TemplateMessage"
        private const val EXTRA_SCHEDULED_AT = "ReadingPlanNotification.ScheduledAt"
        private const val EXTRA_IS_TEST = "IsTest"

        /**
         * Writes every key that onReceive reads, and the explicit component makes the intent reach
         * only this receiver.
         */
        fun buildIntent(context: Context, notification: ReadingNotificationDto, isTest: Boolean): Intent =
            Intent(context, ReadingPlanNotificationReceiver::class.java).apply {
                putExtra(EXTRA_READING_PLAN_ID, notification.readingPlanId)
                putExtra(EXTRA_READING_PLAN_TITLE, notification.readingPlanTitle)
                putExtra(EXTRA_RESOURCE_ID, notification.resourceId)
                putExtra(EXTRA_TEMPLATE_MESSAGE, notification.templateMessage)
                putExtra(EXTRA_SCHEDULED_AT, notification.scheduledAt)
                putExtra(EXTRA_IS_TEST, isTest)
            }
    }
}
