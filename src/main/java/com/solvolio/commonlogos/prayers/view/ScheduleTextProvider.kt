/*
 * Turns schedule settings into display text: repeat-kind labels, plural interval phrases, the "on"
 * part of weekly and monthly schedules, and start and end dates. The companion loads app resources
 * and the ordinal names once, when it is first used. Its day-name list also serves as the value
 * set for the weekday picker in the monthly pager. Every PrayerFrequencyLimiterKind branch is
 * handled. The unknown kind is treated like daily for labels and intervals, and it gives empty
 * "on" text.
 */
package com.solvolio.commonlogos.prayers.view

import android.content.res.Resources
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.date.FriendlyDateRenderer
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDayOfWeek
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterKind
import java.text.DateFormatSymbols
import java.util.Date

class ScheduleTextProvider {

    companion object {
        val FIRST_TO_FIFTH: Array<String>

        /**
         * Taken from the application context so the companion needs no Activity; it is read when
         * the companion first loads.
         */
        private val resources: Resources = ApplicationUtility.getApplicationContext().resources
        private val DAYS = listOf(1, 2, 3, 4, 5, 6, 7)

        init {
            FIRST_TO_FIFTH = resources.getStringArray(R.array.ordinals)
        }

        fun getDayNames(): Array<String> {
            // Indexes 1 to 7 are the Calendar weekday constants, Sunday through Saturday, so the
            // result starts with Sunday at index 0; a new DateFormatSymbols on each call follows
            // the current default locale.
            return DAYS.map { DateFormatSymbols().weekdays[it] }.toTypedArray()
        }
    }

    fun getRepeatKindText(limiterKind: PrayerFrequencyLimiterKind): Int {
        return when (limiterKind) {
            PrayerFrequencyLimiterKind.day -> R.string.prayers_schedule_daily
            PrayerFrequencyLimiterKind.week -> R.string.prayers_schedule_weekly
            PrayerFrequencyLimiterKind.month -> R.string.prayers_schedule_monthly
            PrayerFrequencyLimiterKind.year -> R.string.prayers_schedule_yearly
            // An unknown kind falls back to the daily label.
            PrayerFrequencyLimiterKind.unknown -> R.string.prayers_schedule_daily
        }
    }

    /**
     * Unknown is left out, so a chooser built from this list offers only the four real kinds.
     */
    fun getRepeatKindTextValues(): List<Pair<String, PrayerFrequencyLimiterKind>> {
        return listOf(
            getString(R.string.prayers_schedule_daily) to PrayerFrequencyLimiterKind.day,
            getString(R.string.prayers_schedule_weekly) to PrayerFrequencyLimiterKind.week,
            getString(R.string.prayers_schedule_monthly) to PrayerFrequencyLimiterKind.month,
            getString(R.string.prayers_schedule_yearly) to PrayerFrequencyLimiterKind.year
        )
    }

    fun getIntervalText(interval: Int, limiterKind: PrayerFrequencyLimiterKind): String {
        return when (limiterKind) {
            // interval is both the plural selector and the format argument, so 3 with week picks
            // the plural form for 3 and fills it with 3.
            PrayerFrequencyLimiterKind.day -> resources.getQuantityString(
                R.plurals.prayer_schedule_days,
                interval,
                interval
            )
            PrayerFrequencyLimiterKind.week -> resources.getQuantityString(
                R.plurals.prayer_schedule_weeks,
                interval,
                interval
            )
            PrayerFrequencyLimiterKind.month -> resources.getQuantityString(
                R.plurals.prayer_schedule_months,
                interval,
                interval
            )
            PrayerFrequencyLimiterKind.year -> resources.getQuantityString(
                R.plurals.prayer_schedule_years,
                interval,
                interval
            )
            PrayerFrequencyLimiterKind.unknown -> resources.getQuantityString(
                R.plurals.prayer_schedule_days,
                interval,
                interval
            )
        }
    }

    fun getIntervalTextValues(limiterKind: PrayerFrequencyLimiterKind): List<Pair<String, Int>> {
        // Gives the choices 1 to 10, each paired with its phrase; for day these run from the
        // phrase for 1 day, paired with 1, up to the phrase for 10 days, paired with 10.
        return (1..10).map { getIntervalText(it, limiterKind) to it }
    }

    fun getOnText(
        weekOn: List<PrayerFrequencyDayOfWeek>,
        isMonthOnMonthDayNumber: Boolean,
        monthOnMonthDayNumber: Int,
        monthOnWeekNo: Int,
        monthOnWeekDay: Int,
        limiterKind: PrayerFrequencyLimiterKind
    ): String {
        return when (limiterKind) {
            PrayerFrequencyLimiterKind.day -> ""
            PrayerFrequencyLimiterKind.week -> {
                // Weekly text joins short weekday names with slashes in the order of weekOn; an
                // empty list gives an empty string.
                weekOn.joinToString("/") {
                    dayOfWeekName(
                        it,
                        true
                    )
                }
            }
            PrayerFrequencyLimiterKind.month -> {
                return getMonthOnText(
                    isMonthOnMonthDayNumber,
                    monthOnMonthDayNumber,
                    monthOnWeekNo,
                    monthOnWeekDay
                )
            }
            PrayerFrequencyLimiterKind.year -> ""
            PrayerFrequencyLimiterKind.unknown -> ""
        }
    }

    private fun getMonthOnText(
        isMonthOnMonthDayNumber: Boolean,
        monthOnMonthDayNumber: Int,
        monthOnWeekNo: Int,
        monthOnWeekDay: Int
    ): String {
        return when {
            isMonthOnMonthDayNumber -> resources.getString(
                R.string.prayers_schedule_monthly_day_n,
                monthOnMonthDayNumber
            )
            else -> "${FIRST_TO_FIFTH[monthOnWeekNo - 1]} ${getDayNames()[monthOnWeekDay]}"
        }
    }

    fun getWeekOnTextValues(): List<Pair<String, PrayerFrequencyDayOfWeek>> {
        // Unknown is removed so only real days are offered, each labelled with its full name.
        return PrayerFrequencyDayOfWeek.entries.filterNot { it == PrayerFrequencyDayOfWeek.unknown }
            .map { dayOfWeekName(it) to it }
    }

    fun getFromText(from: Date): String {
        return FriendlyDateRenderer.renderFriendlyDate(from)
    }

    fun getUntilText(until: Date?): String {
        // A null end date means the schedule has no end, so the forever text is shown.
        return until?.let { FriendlyDateRenderer.renderFriendlyDate(it) } ?: getString(R.string.prayers_forever)
    }

    private fun dayOfWeekName(day: PrayerFrequencyDayOfWeek, short: Boolean = false): String {
        // The enum ordinal plus one is used as the DateFormatSymbols index, where 1 is Sunday, so
        // the enum's order decides which name each day gets.
        return if (short) DateFormatSymbols().shortWeekdays[day.ordinal + 1] ?: ""
        else DateFormatSymbols().weekdays[day.ordinal + 1] ?: ""
    }
}
