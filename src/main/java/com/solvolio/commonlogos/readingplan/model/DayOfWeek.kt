package com.solvolio.commonlogos.readingplan.model

import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The days of the week, each with its java.util.Calendar day number.
 */
enum class DayOfWeek(private val calendarDay: Int) {
    Sunday(Calendar.SUNDAY),
    Monday(Calendar.MONDAY),
    Tuesday(Calendar.TUESDAY),
    Wednesday(Calendar.WEDNESDAY),
    Thursday(Calendar.THURSDAY),
    Friday(Calendar.FRIDAY),
    Saturday(Calendar.SATURDAY);

    /**
     * The full day name in the current default locale, e.g. "Monday".
     */
    fun getLongDayName(): String = DateFormatSymbols().weekdays[calendarDay]
}
