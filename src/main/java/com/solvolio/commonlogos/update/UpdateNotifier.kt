/*
 * Posts a system notification saying an update is available, with the version name taken from the
 * UpdateManifest. Tapping the notification fires the caller's intent as an activity, and the
 * notification is then dismissed. The notification channel is registered before each post. The
 * same channel id string appears in the builder and in createNotificationChannel, so the two must
 * match.
 */
package com.solvolio.commonlogos.update

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.solvolio.commonlogos.R

class UpdateNotifier(
    private val context: Context,
    private val notificationManager: NotificationManager?,
    private val notificationId: Int,
    private val updateManifest: UpdateManifest
) {

    companion object {
        /**
         * getSystemService may return null; the null is stored and only checked later, in notify.
         */
        fun create(context: Context, notificationId: Int, manifest: UpdateManifest): UpdateNotifier {
            val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            return UpdateNotifier(context, notificationManager, notificationId, manifest)
        }
    }

    /**
     * Uses the fixed notificationId, so each new post replaces this notifier's earlier
     * notification instead of adding another; throws if no NotificationManager was obtained.
     */
    fun notify(notification: Notification?) {
        notificationManager!!.notify(notificationId, notification)
    }

    fun notifyUpdateAvailable(notifyIntent: Intent?) {
        val title = context.getString(R.string.update_available_title)
        val text = context.getString(R.string.update_available_text, updateManifest.versionName)
        val ticker = context.getString(R.string.update_available_ticker)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and refreshes
        // its extras. FLAG_IMMUTABLE stops receivers from changing the intent.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // The channel is created before posting because notifications on a channel the system
        // doesn't know are not shown on Android 8 and later. Re-creating an existing channel id
        // leaves the channel in place.
        createNotificationChannel()

        val notification = NotificationCompat
            .Builder(context, "LogosUpdateNotifierChannel")
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setColor(ContextCompat.getColor(context, R.color.highlight_color_primary))
            .setTicker(ticker)
            .setWhen(System.currentTimeMillis())
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        notify(notification)
    }

    /**
     * Synchronized so concurrent notifiers on this instance register the channel one at a time.
     */
    @Synchronized
    private fun createNotificationChannel() {
        val name = "Logos update notifier channel"

        val notificationChannel = NotificationChannel(
            "LogosUpdateNotifierChannel",
            name,
            NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager?.createNotificationChannel(notificationChannel)
    }
}
