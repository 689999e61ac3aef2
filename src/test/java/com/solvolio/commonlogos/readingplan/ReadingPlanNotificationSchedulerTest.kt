/*
 * Tests the reading-plan reminder scheduler. Each test scripts the core's answer to
 * ReadingPlansApi.getUpcomingReadingNotifications, gets the scheduler from the component and calls
 * scheduleNotifications, then reads back the alarms held by Robolectric's shadow AlarmManager. The
 * scheduler is signed in first unless the test asks otherwise. The assertions check the request
 * body, the order, type and trigger times of the alarms, and the returned flag. Every time string
 * is a whole number of days from one shared now, and tearDown restores the app after each test.
 */
package com.solvolio.commonlogos.readingplan

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.models.Credentials
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Reading reminders: the program's scheduler sets an alarm for each upcoming reading the .NET core reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class ReadingPlanNotificationSchedulerTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    /**
     * Shadow of the application's AlarmManager. Its scheduledAlarms lists each alarm the scheduler
     * set, with its type, trigger time and PendingIntent.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @After
    fun tearDown() = app.restore()

    /**
     * Signs in before the scheduler is provided. The third test shows that a signed-out scheduler
     * returns false and sends no request.
     */
    private fun scheduler(signedIn: Boolean = true): ReadingPlanNotificationScheduler {
        if (signedIn) runBlocking {
            app.provided<AuthenticationAuthority>("authenticationAuthorityProvider").signIn(7, Credentials("t", "s"), null, false)
        }
        return app.provided("readingPlanNotificationSchedulerProvider")
    }

    /**
     * Builds the readings JSON array, one entry per (title, scheduledAt) pair. The id and message
     * are derived from the title, so "John" gives readingPlanId "id-John" and templateMessage
     * "Read John".
     */
    private fun upcoming(vararg readings: Pair<String, String>) = app.core.answer("ReadingPlansApi.getUpcomingReadingNotifications",
        readings.joinToString(",", """{"readings":[""", "]}") { (title, at) ->
            """{"readingPlanId":"id-$title","readingPlanTitle":"$title","resourceId":"LLS:ESV","scheduledAt":"$at","templateMessage":"Read $title"}"""
        })

    /**
     * Sorts the alarms by trigger time and reads the ReadingPlanNotification.ReadingPlanTitle
     * extra from each alarm's saved intent, so the result does not depend on the order the alarms
     * were set.
     */
    private fun scheduledTitles() = alarms.scheduledAlarms.sortedBy { it.triggerAtTime }
        .map { shadowOf(it.operation).savedIntent.getStringExtra("ReadingPlanNotification.ReadingPlanTitle") }

    @Test
    fun setsAnAlarmForEachUpcomingReadingInTimeOrder() = runBlocking {
        // Of these four, one reading lies a day in the past and one time does not parse. Only John
        // (day 1) and Psalms (day 2) should become alarms, and they should be ordered by time
        // rather than by the order given.
        upcoming("Psalms" to at(days = 2), "Yesterday" to at(days = -1), "Garbled" to "tomorrow at 7", "John" to at(days = 1))

        assertTrue(scheduler().scheduleNotifications())

        // Exactly one request is made, and it asks for a 14-day window.
        assertEquals("""{"daysAhead":14}""", app.core.requestsTo("ReadingPlansApi.getUpcomingReadingNotifications").single())
        assertEquals(listOf("John", "Psalms"), scheduledTitles())
        val first = alarms.scheduledAlarms.minBy { it.triggerAtTime }
        assertEquals(AlarmManager.RTC_WAKEUP, first.type)
        // The expected trigger time comes from the scheduler's own parse of the same string, so
        // the assertion holds in any time zone.
        assertEquals(ReadingPlanNotificationScheduler.parseTriggerMillis(at(days = 1)), first.triggerAtTime)
    }

    @Test
    fun aNewScheduleReplacesTheAlarmsKeepsTheSoonest48AndAFailedFetchKeepsThem() = runBlocking {
        val scheduler = scheduler()
        upcoming("Old" to at(days = 3))
        scheduler.scheduleNotifications()

        // Fifty readings are listed latest first, from Day 50 at day 50 down to Day 1 at day 1.
        // Only Day 1 through Day 48 remain, and "Old" from the earlier run is gone.
        upcoming(*Array(50) { "Day ${50 - it}" to at(days = 50L - it) })
        assertTrue(scheduler.scheduleNotifications())
        assertEquals((1..48).map { "Day $it" }, scheduledTitles())

        // Without an answer the fetch fails: the call returns false, and the 48 alarms from the
        // previous run stay set.
        app.core.answers.remove("ReadingPlansApi.getUpcomingReadingNotifications")
        assertFalse(scheduler.scheduleNotifications())
        assertEquals(48, alarms.scheduledAlarms.size)
    }

    @Test
    fun nothingIsAskedOrScheduledWhenSignedOutOrTheReadingPlanChannelIsOff() = runBlocking {
        upcoming("John" to at(days = 1))
        assertFalse(scheduler(signedIn = false).scheduleNotifications())

        // A channel with this id at IMPORTANCE_NONE turns reading-plan notifications off, and the
        // scheduler then declines even when signed in.
        val channel = NotificationChannel("LogosReadingPlanNotificationChannel", "Reading plans", NotificationManager.IMPORTANCE_NONE)
        app.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
        assertFalse(scheduler().scheduleNotifications())

        // Neither the signed-out case nor the channel-off case sent a request or set an alarm.
        assertEquals(emptyList<String>(), app.core.requestsTo("ReadingPlansApi.getUpcomingReadingNotifications"))
        assertEquals(0, alarms.scheduledAlarms.size)
    }

    private companion object {
        /**
         * Nanoseconds are zeroed once, and every time string in these tests is a whole-day offset
         * from this instant.
         */
        val now: LocalDateTime = LocalDateTime.now().withNano(0)
        fun at(days: Long): String = now.plusDays(days).format(ReadingPlanNotificationScheduler.ISO_FORMATTER)
    }
}
