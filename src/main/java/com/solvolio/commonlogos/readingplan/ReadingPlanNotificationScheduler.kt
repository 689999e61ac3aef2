package com.solvolio.commonlogos.readingplan

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.solvolio.core.android.network.Network
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi
import com.solvolio.data.xamarin.readingplansapi.models.GetUpcomingReadingNotificationsRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingNotificationDto
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Schedules Android alarms to fire at the correct time for each upcoming reading plan notification.
 *
 * Design:
 * - On scheduling, cancel all previously scheduled alarms and create new ones based on the server
 *   response. This ensures alarms stay in sync with the schedule.
 * - Each alarm fires [ReadingPlanNotificationReceiver]. Android AlarmManager wakes the device even
 *   in Doze mode (via [AlarmManager.setExactAndAllowWhileIdle]), which is important for scheduling
 *   days in advance.
 * - If the server can't be reached, no notifications are scheduled.
 */
class ReadingPlanNotificationScheduler(
    private val context: Context,
    private val network: Network,
    private val notificationRepository: NotificationRepository,
    private val readingPlansApi: ReadingPlansApi,
    private val authenticationAuthority: AuthenticationAuthority
) {
    companion object {
        private const val TAG = "ReadingPlanNotifScheduler"
        /**
         * Request codes run from this base up to base + 47. scheduleAlarm and
         * cancelAllNotifications must share this base and the 48-slot range, or some scheduled
         * alarms would never be found when cancelling.
         */
        private const val ALARM_REQUEST_CODE_START = 10000

        /**
         * The pattern is fixed-width and zero-padded, with no fractional seconds and no offset.
         * Any other shape fails to parse and is skipped.
         */
        val ISO_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

        /** The timestamp carries no offset, so it is interpreted in the device's default time zone. */
        //VisibleForTesting
        @Suppress("MemberVisibilityCanBePrivate")
        fun parseTriggerMillis(scheduledAt: String): Long? {
            return try {
                // atZone resolves a local time inside a daylight-saving gap by moving it later by
                // the gap's length. Inside an overlap it picks the earlier offset.
                LocalDateTime.parse(scheduledAt, ISO_FORMATTER).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            } catch (e: Exception) {
                // A null result makes the caller drop the notification instead of scheduling it.
                null
            }
        }
    }

    private val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Serializes scheduling operations so that concurrent calls don't interleave their
     * cancel + reschedule steps.
     */
    private val schedulingMutex = Mutex()

    /**
     * Fetches upcoming reading notifications for the signed-in user from each of their active
     * reading plans, and schedules alarms for every notification in the result. If the server can't
     * be reached, no notifications are scheduled (and any existing scheduled alarms are left as-is).
     *
     * [testDelaySeconds] is passed to the API (tests only), and forwarded onto each scheduled
     * [ReadingPlanNotificationReceiver] intent so the published notifications are tagged as test
     * notifications.
     *
     * Returns true if the upcoming notifications were fetched from the server and alarms were
     * scheduled. Returns false if alarms were not scheduled.
     */
    suspend fun scheduleNotifications(testDelaySeconds: Int? = null): Boolean {
        // A return inside withLock still releases the mutex.
        schedulingMutex.withLock {
            // Fetch upcoming notifications from the server.
            val upcomingNotifications = fetchUpcomingNotifications(testDelaySeconds = testDelaySeconds)
                ?: return false

            // Need to do cancelAllNotifications after fetchUpcomingNotifications so that any alarms that have
            // already activated won't be canceled (and also so that possibly remaining test notifications aren't
            // canceled.
            cancelAllNotifications()

            // Filter out any notifications that are in the past.
            val now = System.currentTimeMillis()
            // Only values that parse with the fixed-width pattern survive, so the later sort on
            // the raw scheduledAt string is chronological.
            val futureNotifications = upcomingNotifications.filter {
                val triggerMillis = parseTriggerMillis(it.scheduledAt)
                if (triggerMillis == null) {
                    Log.w(TAG, "Could not parse scheduledAt: ${it.scheduledAt}")
                    false
                } else if (triggerMillis > now) {
                    true
                } else {
                    Log.d(TAG, "Skipping past notification: ${it.scheduledAt}")
                    false
                }
            }

            // Sort by time (earliest first) so that if we hit the alarm limit, we drop the furthest-future ones.
            // Limit to a hard cap to avoid hitting the per-app alarm limit.
            val notificationsToSchedule = futureNotifications.sortedBy { it.scheduledAt }.take(48)

            Log.d(TAG, "Scheduling ${notificationsToSchedule.size} reading plan notifications")

            // Schedule new alarms.
            for ((index, notification) in notificationsToSchedule.withIndex()) {
                // The index is the alarm slot (0 to 47). The cap of 48 keeps every slot inside the
                // range cancelAllNotifications clears.
                scheduleAlarm(index, notification, isTest = (testDelaySeconds != null))
            }

            // This returns true even for an empty list. Earlier alarms were cancelled and none
            // replaced them.
            return true
        }
    }

    /**
     * Fetches the next [daysAhead] days of reading notifications across all of the user's active
     * reading plans. Returns null if the server can't be reached or the result can't be
     * parsed (leaving any existing scheduled alarms as they are).
     */
    //VisibleForTesting
    @Suppress("MemberVisibilityCanBePrivate")
    suspend fun fetchUpcomingNotifications(
        daysAhead: Int = 14,
        testDelaySeconds: Int? = null
    ): List<ReadingNotificationDto>? {
        if (!authenticationAuthority.isAuthenticated.value) {
            Log.d(TAG, "Cannot fetch upcoming reading notifications: not authenticated.")
            return null
        }

        if (!notificationRepository.areReadingPlanNotificationsEnabled()) {
            Log.d(TAG, "Cannot fetch upcoming reading notifications: reading plan notifications are disabled.")
            return null
        }
        if (!network.isConnected()) {
            Log.d(TAG, "Cannot fetch upcoming reading notifications: network not connected.")
            return null
        }

        val request = GetUpcomingReadingNotificationsRequestDto(daysAhead, testDelaySeconds)
        val result = readingPlansApi.getUpcomingReadingNotifications(request)
        // On failure this logs and yields null, and the ?. then returns null without reading
        // readings.
        return result.getOrElse {
            Log.w(TAG, "Failed to fetch upcoming reading notifications", it)
            null
        }?.readings
    }

    /**
     * Cancels all previously-scheduled alarms. This is safe to call even if no alarms are scheduled.
     */
    //VisibleForTesting
    @Suppress("MemberVisibilityCanBePrivate")
    fun cancelAllNotifications() {
        // Cancel a generous range of possible alarm slots.
        for (i in 0 until 48) {
            // With FLAG_NO_CREATE, getBroadcast returns null instead of creating a PendingIntent
            // when none matches this slot.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                ALARM_REQUEST_CODE_START + i,
                Intent(context, ReadingPlanNotificationReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
            )
            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent)
                // Cancelling the PendingIntent as well makes a later FLAG_NO_CREATE lookup for
                // this slot return null.
                pendingIntent.cancel()
            }
        }
    }

    private fun scheduleAlarm(index: Int, notification: ReadingNotificationDto, isTest: Boolean) {
        // Unparseable values were already filtered out, so this return only guards direct calls.
        val triggerMillis = parseTriggerMillis(notification.scheduledAt) ?: return

        val intent = ReadingPlanNotificationReceiver.buildIntent(context, notification, isTest)
        // FLAG_UPDATE_CURRENT reuses the slot's PendingIntent and replaces its extras with this
        // notification's.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            ALARM_REQUEST_CODE_START + index,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Exact alarms fire even in Doze. Check whether the app has permission for exact alarms;
        // if not (SCHEDULE_EXACT_ALARM permission may not be granted), fall back to an inexact
        // window that still wakes the device.
        if (alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerMillis,
                pendingIntent
            )
        } else {
            // Without exact-alarm permission, delivery may come some time after triggerMillis.
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerMillis,
                pendingIntent
            )
        }
        Log.d(TAG, "Scheduled alarm #$index for plan '${notification.readingPlanTitle}' at ${notification.scheduledAt}")
    }
}
