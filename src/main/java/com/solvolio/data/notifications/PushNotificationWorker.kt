/*
 * Periodic WorkManager job that posts at most one promotional notification per run. It creates the
 * promotional channel and checks both the global and promotional enable flags. It then asks the
 * repository for the next push notification. A fetch failure fails the run, and an empty answer
 * ends it as a success. When there is a notification, it loads the thumbnail, builds an
 * auto-cancelling big-text notification with a tap intent from NotificationData, and posts it. It
 * then marks it pushed and logs an Ampli event.
 */
package com.solvolio.data.notifications

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.solvolio.data.infrastructure.workmanager.AssistedWorkerFactory
import com.solvolio.data.infrastructure.workmanager.WorkSchedule
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.NotificationShown
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.IOException
import java.net.URL
import java.time.Duration
import java.time.LocalTime
import javax.inject.Inject

class PushNotificationWorker @AssistedInject constructor(
    @Assisted workerParameters: WorkerParameters,
    private val context: Context,
    private val notificationRepository: NotificationRepository,
    private val notificationData: NotificationData
): CoroutineWorker(context, workerParameters) {

    /**
     * Scheduling values passed to WorkSchedule: a one-day period, a three-hour flex and a 19:00
     * start time, with runOnUIStartup off.
     */
    class Schedule @Inject constructor(override val factory: Factory) : WorkSchedule() {
        override val runOnUIStartup: Boolean = false
        override val periodicInterval = Duration.ofDays(1)
        override val flexInterval: Duration = Duration.ofHours(3)
        override val startTime = LocalTime.of(19, 0)
    }
    /**
     * Assisted injection lets WorkManager supply WorkerParameters at run time while Dagger
     * provides the other constructor arguments.
     */
    @AssistedFactory
    interface Factory : AssistedWorkerFactory

    override suspend fun doWork(): Result {
        // The channel is created before the enable checks, so it exists whenever those checks or
        // the later post refer to its id.
        notificationRepository.createPromotionalChannel()
        if(notificationRepository.areNotificationsEnabled() && notificationRepository.arePromotionalNotificationsEnabled()) {
            val result = notificationRepository.getPushNotification()
            if (result.isSuccess) {
                // A successful result holding null means nothing should be shown. The run ends as
                // success without posting or marking anything.
                val notificationDto = result.getOrNull() ?: return Result.success()
                var bitmap: Bitmap? = null
                try {
                    val url = URL(notificationDto.thumbnailUrl)
                    // Any IOException from building the URL, opening it or reading the stream
                    // leaves bitmap null. The notification is still posted, just without a large
                    // icon.
                    bitmap = BitmapFactory.decodeStream(url.openStream())
                } catch (e: IOException) {
                    println(e)
                }
                // The tap target is built from the DTO's id, link and encoded product, so opening
                // the notification can route to that item.
                val pendingIntent = notificationData.getPendingIntent(context, notificationDto.id, notificationDto.linkUrl, notificationDto.encodedProduct)
                val builder =
                    NotificationCompat.Builder(context, notificationRepository.getPromotionalChannelId())
                        .setSmallIcon(notificationData.smallIcon)
                        .setContentTitle(notificationDto.title)
                        .setContentText(notificationDto.description)
                        .setLargeIcon(bitmap)
                        .setStyle(
                            NotificationCompat.BigTextStyle()
                                .bigText(notificationDto.description))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                // Android replaces a posted notification that has the same id, so the id
                // derivation below decides which pushes overwrite each other.
                notificationRepository.notify(
                    getNotificationId(notificationDto.id),
                    builder.build()
                )
                // Marked pushed only after notify returns. If building or posting throws first,
                // the item is not marked.
                notificationRepository.markAsPushed(notificationDto.id)
                ampli.notificationShown(notificationDto.id, NotificationShown.NotificationKind.PROMOTIONAL)
            }
            else {
                Log.d(TAG, "Getting push notification failed: ${result.exceptionOrNull()}")
                // Only a failed fetch produces a failed run. A disabled channel or a null
                // notification still returns success.
                return Result.failure()
            }
        }
        else {
            Log.d(TAG, "Notifications not enabled")
        }
        return Result.success()
    }

    // Uses the number after the last ':' of the id, or the id's hash code if there is none
    private fun getNotificationId(notificationId: String): Int {
        val integerString = notificationId.substringAfterLast(":")
        // Worked cases: "a:b:17" yields 17. "x:12y" falls back to hashCode, because "12y" is not
        // an integer. An id with no ':' such as "57" is parsed whole and yields 57.
        return integerString.toIntOrNull() ?: notificationId.hashCode()
    }

    companion object {
        private val TAG = PushNotificationWorker::class.java.simpleName
    }
}
