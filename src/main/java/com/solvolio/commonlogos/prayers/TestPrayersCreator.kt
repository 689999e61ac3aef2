/*
 * Deletes every prayer list whose title starts with a fixed marker, running the DAO work on the IO
 * dispatcher and then confirming with a toast on the UI context. A failed DAO result stops the run
 * at that point. The companion object holds a fixed list of prayer frequency definitions built
 * from day and week limiters.
 */
package com.solvolio.commonlogos.prayers

import android.content.Context
import android.widget.Toast
import com.solvolio.commonlogos.prayers.model.PrayersDao
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterKind
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterWeekDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Used to create test prayers for testing purposes.
 */
class TestPrayersCreator(
    private val uiContext: Context,
    private val prayersDao: PrayersDao
) {
    /**
     * Deletes all test prayers.
     */
    suspend fun deleteTestPrayers() {
        // withContext moves the DAO calls off the caller's thread and returns to the caller's
        // context before the toast is shown.
        withContext(Dispatchers.IO) {
            // The prefix check is case-sensitive and only looks at the start of the title, so
            // "#TEST# Morning" is deleted but "Morning #TEST#" is kept. getOrThrow turns a failed
            // list load into an exception, and then nothing is deleted and no toast is shown.
            prayersDao.getPrayerLists().getOrThrow().filter { it.title.startsWith("#TEST#") }.forEach {
                // A failure here throws after the earlier lists are already gone; those deletions
                // are not undone, and the toast is skipped.
                prayersDao.deletePrayerList(it.id).getOrThrow()
            }
        }
        // Toast needs a thread with a Looper, so callers must resume this function on the main
        // thread.
        Toast.makeText(uiContext, "Test prayers deleted", Toast.LENGTH_LONG).show()
    }

    /**
     * FREQUENCIES has nine entries. The first two are day limiters that differ only in their last
     * argument, 1 and 2. The other seven are week limiters: five set a single flag, at positions
     * two to six. One sets the first and seventh flags, and the last sets the second, fourth and
     * sixth. All nine share the same start value and trailing arguments.
     */
    companion object {
        /**
         * Frequencies for the test prayer lists.
         */
        private val FREQUENCIES = listOf<PrayerFrequencyDto>(
            PrayerFrequencyDto(PrayerFrequencyLimiterDto(PrayerFrequencyLimiterKind.day, null, null, null, 1), true, "2021-08-01T00:00:00Z", false, null),
            PrayerFrequencyDto(PrayerFrequencyLimiterDto(PrayerFrequencyLimiterKind.day, null, null, null, 2), true, "2021-08-01T00:00:00Z", false, null),
            PrayerFrequencyDto(PrayerFrequencyLimiterDto(
                PrayerFrequencyLimiterKind.week,
                PrayerFrequencyLimiterWeekDto(false, true, false, false, false, false, false),
                null, null, null
            ), true, "2021-08-01T00:00:00Z", false, null),
            PrayerFrequencyDto(PrayerFrequencyLimiterDto(
                PrayerFrequencyLimiterKind.week,
                PrayerFrequencyLimiterWeekDto(false, false, true, false, false, false, false),
                null, null, null
            ), true, "2021-08-01T00:00:00Z", false, null),
            PrayerFrequencyDto(PrayerFrequencyLimiterDto(
                PrayerFrequencyLimiterKind.week,
                PrayerFrequencyLimiterWeekDto(false, false, false, true, false, false, false),
                null, null, null
            ), true, "2021-08-01T00:00:00Z", false, null),
            PrayerFrequencyDto(PrayerFrequencyLimiterDto(
                PrayerFrequencyLimiterKind.week,
                PrayerFrequencyLimiterWeekDto(false, false, false, false, true, false, false),
                null, null, null
            ), true, "2021-08-01T00:00:00Z", false, null),
            PrayerFrequencyDto(PrayerFrequencyLimiterDto(
                PrayerFrequencyLimiterKind.week,
                PrayerFrequencyLimiterWeekDto(false, false, false, false, false, true, false),
                null, null, null
            ), true, "2021-08-01T00:00:00Z", false, null),
            PrayerFrequencyDto(PrayerFrequencyLimiterDto(
                PrayerFrequencyLimiterKind.week,
                PrayerFrequencyLimiterWeekDto(true, false, false, false, false, false, true),
                null, null, null
            ), true, "2021-08-01T00:00:00Z", false, null),
            PrayerFrequencyDto(PrayerFrequencyLimiterDto(
                PrayerFrequencyLimiterKind.week,
                PrayerFrequencyLimiterWeekDto(false, true, false, true, false, true, false),
                null, null, null
            ), true, "2021-08-01T00:00:00Z", false, null)
        )
    }
}
