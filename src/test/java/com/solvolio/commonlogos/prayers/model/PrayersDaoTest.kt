/*
 * Runs the program's PrayersDao with the core answering PrayersApi: getPrayerLists returns the
 * family and church lists, getPrayerList returns the family list for any request, and updatePrayer
 * succeeds. One test builds today's list from every list. One sends an edit, then reads it back as
 * the same Schedule by re-answering getPrayerList with the sent prayer. One checks that edits the
 * DAO refuses send no request.
 */
package com.solvolio.commonlogos.prayers.model

import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDayOfWeek.monday
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDayOfWeek.thursday
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDayOfWeek.tuesday
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterKind
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Prayer lists through the program's prayers DAO, with the .NET core answering the prayers API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class PrayersDaoTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    private val dao: PrayersDao = app.provided("prayersDaoProvider")
    /**
     * p1 is marked for today and due, p2 is marked for today only, and p3 is due only.
     */
    private val family = """{"id":"family","title":"Family","lastModified":"2024-01-01","prayers":[
        ${prayer("p1", "all of Ann's healing", todays = true, due = true)},
        ${prayer("p2", "Ben's exams", todays = true, due = false)},
        ${prayer("p3", "Travel", todays = false, due = true)}]}"""
    private val church = """{"id":"church","title":"Church","lastModified":"2024-03-01","prayers":[
        ${prayer("p4", "Answered one", todays = true, due = true, extra = "\"status\":\"answered\",")}]}"""

    @Before
    fun setUp() {
        // Any id gets the family list here, so lookups of p2 and of the missing "gone" both search
        // that list.
        app.core.answer("PrayersApi.getPrayerLists", """{"prayerLists":[$family,$church]}""")
        app.core.answer("PrayersApi.getPrayerList", """{"prayerList":$family}""")
        app.core.answer("PrayersApi.updatePrayer", "{}")
    }

    @After
    fun tearDown() = app.restore()

    @Test
    fun todaysPrayersGatherTheMarkedPrayersOfEveryList() = runBlocking {
        val today = TodaysPrayerListManager(dao).getTodaysPrayerList(dao.getPrayerLists().getOrThrow())

        assertTrue(today.isTodaysPrayers())
        // Gathered from both lists: p1, p2 and p4, but not p3. The expected order matches title
        // order ignoring case; if case counted, "Answered one" and "Ben's exams" would come before
        // "all of Ann's healing".
        assertEquals(listOf("all of Ann's healing", "Answered one", "Ben's exams"), today.prayers.map { it.title })
        assertEquals(3, today.prayersCount)
        // Due means due today and not answered yet.
        assertEquals(1, today.duePrayersCount)
    }

    @Test
    fun editingAPrayerWritesTheFormAndScheduleOverTheStoredPrayer() = runBlocking {
        // The Date constructor takes the year less 1900 and a zero-based month. These two come
        // back as startDate and endDate in the sent frequency.
        val weekly = Schedule(true, PrayerFrequencyLimiterKind.week, 2, Date(124, 0, 8), Date(124, 11, 31),
            listOf(monday, thursday), false, 1, 1, 0)
        val frequency = PrayerMapper().frequencyFromSchedule(weekly)

        // Only title, notes and answer are given here. The request below keeps userId, owner flag,
        // tags and lastPrayed from the stored family copy of p2.
        dao.updatePrayer("p2", "family", "Ben's finals", "all four", "", true, frequency).getOrThrow()

        val sent = app.core.requestsTo("PrayersApi.updatePrayer").single()!!
        assertTrue(sent, sent.startsWith("""{"prayerListId":"family","prayer":{"id":"p2","prayerListId":"family","userId":"me","prayerOwner":true,"title":"Ben's finals","notes":"all four","answer":"","tags":["school"],"lastPrayed":"2024-02-02""""))
        // Monday and Thursday are the only true days, the interval of 2 becomes
        // recurrenceInterval, and both dates are marked selected.
        assertTrue(sent, """"frequency":{"limiter":{"kind":"week","week":{"sunday":false,"monday":true,"tuesday":false,"wednesday":false,"thursday":true,"friday":false,"saturday":false},"recurrenceInterval":2},"startDateSelected":true,"startDate":"2024-01-08T00:00:00Z","endDateSelected":true,"endDate":"2024-12-31T00:00:00Z"}""" in sent)
        // What was saved reads back as the same schedule.
        app.core.answer("PrayersApi.getPrayerList", """{"prayerList":{"id":"family","prayers":[${Regex("\"prayer\":(.*)}$").find(sent)!!.groupValues[1]}]}}""")
        assertEquals(weekly, PrayerMapper().scheduleFromPrayer(dao.getPrayer("p2", "family").getOrThrow()))
        // A prayer whose limiter has no kind does not repeat, whatever its flag says.
        app.core.answer("PrayersApi.getPrayerList", """{"prayerList":{"id":"family","prayers":[{"id":"x","prayerOwner":true,"repeats":true,
            "frequency":{"limiter":{"week":{"tuesday":true}},"startDateSelected":false,"endDateSelected":false}}]}}""")
        val schedule = PrayerMapper().scheduleFromPrayer(dao.getPrayer("x", "family").getOrThrow())
        // The limiter names no kind, so repeats set to true is not enough to schedule the prayer.
        assertFalse(schedule.isScheduled)
        // The week days are still read from the limiter.
        assertEquals(listOf(tuesday), schedule.weekOn)
    }

    @Test
    fun editsThatCannotBeMadeSendNothing() = runBlocking {
        val frequency = PrayerMapper().frequencyFromSchedule(Schedule.DEFAULT)

        // A prayer missing from the stored list comes back as a failed Result, not as a thrown
        // exception.
        val missing = dao.updatePrayer("gone", "family", "t", "", "", false, frequency)
        // Editing in today's prayers list or adding to it throws IllegalArgumentException, which
        // runCatching turns into a failure here.
        val intoToday = runCatching { dao.updatePrayer("p1", TODAYS_PRAYERS_ID, "t", "", "", false, frequency) }
        val addToToday = runCatching { dao.addPrayer(TODAYS_PRAYERS_ID, "t", "", false, frequency) }

        assertTrue(missing.isFailure)
        assertTrue(intoToday.exceptionOrNull() is IllegalArgumentException)
        assertTrue(addToToday.exceptionOrNull() is IllegalArgumentException)
        // Neither the failed edit nor the two refused calls reached the core.
        assertEquals(emptyList<String>(), app.core.requestsTo("PrayersApi.updatePrayer") + app.core.requestsTo("PrayersApi.addPrayer"))
    }

    private companion object {
        /**
         * extra goes just before lastPrayed and must end with a comma, as the status field passed
         * for p4 does.
         */
        fun prayer(id: String, title: String, todays: Boolean, due: Boolean, extra: String = "") =
            """{"id":"$id","prayerListId":"family","userId":"me","prayerOwner":true,"title":"$title","notes":"n","tags":["school"],
            $extra"lastPrayed":"2024-02-02","repeats":false,"needsPrayerToday":$due,"todaysPrayer":$todays}"""
    }
}
