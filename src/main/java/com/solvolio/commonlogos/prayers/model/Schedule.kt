/*
 * Holds a parcelable recurrence rule for a prayer: a scheduled flag, limiter kind and interval, a
 * start date and an optional end date, a list of weekdays, and month settings in which
 * isMonthOnMonthDayNumber chooses between a day number and a week number plus weekday.
 */
package com.solvolio.commonlogos.prayers.model

import android.os.Parcelable
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDayOfWeek
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterKind
import kotlinx.parcelize.Parcelize
import java.util.Calendar
import java.util.Date

/**
 * Recurrence schedule of a prayer.
 */
@Parcelize
data class Schedule(
    val isScheduled: Boolean,
    val limiterKind: PrayerFrequencyLimiterKind,
    val interval: Int,
    val from: Date,
    val until: Date?,
    val weekOn: List<PrayerFrequencyDayOfWeek>,
    val isMonthOnMonthDayNumber: Boolean,
    val monthOnMonthDayNumber: Int,
    val monthOnWeekNo: Int,
    val monthOnWeekDay: Int,
) : Parcelable {

    companion object {
        // Calendar.DAY_OF_WEEK is 1-based, starting at Sunday
        val PRAYER_FREQUENCY_DAY_TODAY =
            PrayerFrequencyDayOfWeek.entries[Calendar.getInstance()
                .get(Calendar.DAY_OF_WEEK) - 1]

        /**
         * The default is scheduled by day with interval 1 from today and no end, with today's
         * weekday, month day number 1, week number 1 and weekday 0; today is fixed when the
         * companion is initialized.
         */
        val DEFAULT: Schedule = Schedule(
            true, PrayerFrequencyLimiterKind.day, 1, DateUtility.today, null,
            listOf(PRAYER_FREQUENCY_DAY_TODAY), true, 1, 1, 0
        )
    }
}
