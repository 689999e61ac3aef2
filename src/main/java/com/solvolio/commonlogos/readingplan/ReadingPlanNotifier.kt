/*
 * Posts one reading plan notification to the tray, built from a ReadingNotificationDto. The plan
 * ID and scheduled time give a notification ID, which also serves as the tap PendingIntent's
 * request code. Tapping opens MainActivity with the plan's ID and title as extras. When the DTO
 * names a resource, its cover thumbnail is loaded synchronously through Glide, from a local file
 * if the catalog knows a version and otherwise from a URL, then padded to a square for the large
 * icon. After posting, an analytics event is recorded.
 */
package com.solvolio.commonlogos.readingplan

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.core.android.network.Network
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.tracking.ampli.NotificationShown
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.xamarin.readingplansapi.models.ReadingNotificationDto
import com.solvolio.digitallibrary.CoverImageUtility
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceUrlUtility

/**
 * Publishes a single reading plan notification to the device's notification tray.
 */
class ReadingPlanNotifier(
    private val context: Context,
    private val libraryCatalog: ILibraryCatalog,
    private val network: Network,
    private val notificationRepository: NotificationRepository,
    private val settingsModel: SettingsModel
) {
    companion object {
        private val TAG: String = javaClass.simpleName

        /**
         * Derives a stable Android notification ID from the reading plan ID and scheduled date/time.
         * Using the hash of these two fields means that:
         * - Multiple notifications for the same plan get unique IDs.
         * - Re-scheduling the same notification replaces the previous one instead of creating a duplicate.
         */
        //VisibleForTesting
        fun buildNotificationId(readingPlanId: String, scheduledAt: String): Int {
            // The two strings are joined with no separator, so the same plan and time always hash
            // to the same ID, and a repeat post replaces the earlier one.
            return (readingPlanId + scheduledAt).hashCode()
        }
    }

    fun show(notification: ReadingNotificationDto) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This ID is used twice, for notify() and as the PendingIntent request code, so
        // notifications for different times don't overwrite each other's tap intents.
        val notificationId = buildNotificationId(notification.readingPlanId, notification.scheduledAt)

        val tapIntent = MainActivity.newIntent(context).apply {
            putExtra(
                "ReadingPlanNotification.Tap.ReadingPlanId",
                notification.readingPlanId
            )
            putExtra(
                "ReadingPlanNotification.Tap.ReadingPlanTitle",
                notification.readingPlanTitle
            )
            // SINGLE_TOP delivers the intent to an existing MainActivity at the top of the task
            // instead of stacking a new instance.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // Use the notification id as the request code so that each notification has a unique PendingIntent.
        val tapPendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            tapIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // An empty resourceId skips image loading, so the notification has no large icon.
        val largeIcon = if (notification.resourceId.isNotEmpty()) loadCoverImage(notification.resourceId) else null

        val builder = NotificationCompat.Builder(
            context,
            notificationRepository.getReadingPlanChannelId()
        )
            .setSmallIcon(R.drawable.ic_app_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(notification.readingPlanTitle)
            .setContentText(notification.templateMessage)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.templateMessage))
            .setContentIntent(tapPendingIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true)

        // The large icon is set only when loading succeeded; the notification is posted either
        // way.
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
        }

        // notify() with an ID already in the tray replaces that notification instead of adding
        // another.
        notificationManager.notify(notificationId, builder.build())
        ampli.notificationShown(notification.readingPlanId, NotificationShown.NotificationKind.READING_REMINDER)
    }

    private fun loadCoverImage(resourceId: String): Bitmap? {
        return try {
            // A null version (no resource info) means there is no local thumbnail to read, so the
            // remote URL path is taken instead.
            val version = libraryCatalog.getResourceInfo(resourceId, ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.VERSION))?.version
            val bitmap = if (version != null) {
                val coverImageFile = CoverImageUtility.getCoverImageThumbnailFile(resourceId, version)
                // submit().get() blocks the calling thread until Glide finishes decoding, so
                // show() should not run on the main thread.
                Glide
                    .with(context)
                    .asBitmap()
                    .load(coverImageFile)
                    .submit()
                    .get()
            } else {
                // While offline the remote fetch is not attempted, and null is returned directly.
                if (!network.isConnected()) {
                    return null
                }
                val coverImageUrl = ResourceUrlUtility.getCoverImageThumbnailUrl(resourceId)
                Glide
                    .with(context)
                    .asBitmap()
                    .load(coverImageUrl)
                    .submit()
                    .get()
            }
            padToSquare(bitmap)
        } catch (e: Exception) {
            // Any failure, whether a catalog lookup or a Glide load, is caught here, and the
            // notification falls back to having no large icon.
            Log.w(TAG, "Could not load cover image for resource $resourceId", e)
            null
        }
    }

    /**
     * Pads the bitmap with transparent space into a square, keeping the original centered,
     * so it is not stretched to a non-uniform aspect ratio when used as the large icon.
     */
    private fun padToSquare(bitmap: Bitmap): Bitmap {
        // Example: a 100×150 bitmap gives squareSize 150, left 25 and top 0, so the image is
        // centered horizontally.
        val squareSize = bitmap.width.coerceAtLeast(bitmap.height)
        val squareBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(squareBitmap)
        val left = (squareSize - bitmap.width) / 2f
        val top = (squareSize - bitmap.height) / 2f
        // The new ARGB_8888 bitmap starts fully transparent, so the area outside the drawn image
        // stays transparent.
        canvas.drawBitmap(bitmap, left, top, null)
        return squareBitmap
    }
}
