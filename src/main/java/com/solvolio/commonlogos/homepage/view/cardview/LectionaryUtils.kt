package com.solvolio.commonlogos.homepage.view.cardview

import android.text.format.DateUtils

import com.solvolio.utility.DateUtility
import com.solvolio.utility.FriendlyDateRenderer

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Converts a calendar date to a user-friendly date format string.
 *
 * @param date The calendar date to convert.
 * @param locale The locale used for the weekday name.
 * @return A user-friendly date format string, or "Error" if no weekday name is available.
 */
internal fun convertDateToFriendlyDateFormat(date: Date, locale: Locale): String {
    // This calendar is scratch space: shouldUseWeekdayName overwrites its time, so it is set back
    // to the date before the weekday is read.
    val calendar = DateUtility.getToday(locale)
    return if (shouldUseWeekdayName(date, calendar)) {
        calendar.time = date
        // getDisplayName can return null, which yields the literal "Error".
        calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale) ?: "Error"
    } else {
        FriendlyDateRenderer.renderFriendlyDate(date)
    }
}

/**
 * Determines whether the weekday name should be used based on the difference in days between the
 * given date and now.
 *
 * @param date The date to compare with the current time.
 * @param calendar The calendar object to work with.
 * @return `true` if the weekday name should be used; `false` otherwise.
 */
private fun shouldUseWeekdayName(date: Date, calendar: Calendar): Boolean {
    calendar.time = date
    val givenDay = calendar.timeInMillis
    // Compares against the current instant, not midnight, so time of day shifts the result.
    calendar.time = Date()
    val today = calendar.timeInMillis
    // Integer division truncates: 2.9 days ahead gives 2 (weekday name), 1.9 gives 1 (friendly
    // date). Past dates give zero or less.
    val diff = (givenDay - today) / (DateUtils.DAY_IN_MILLIS)

    // Day of the week is used when the date is 2 to 7 whole days ahead
    return diff in 2L..7L
}
