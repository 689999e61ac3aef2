package com.solvolio.data.readingplans

import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import java.util.Date

object ReadingPlanUtilities {
    /**
     *  Checks whether a reading session takes place after the current date
     */
    val ReadingSessionDto.shouldReadAfterToday: Boolean
        get() {
            val date = DateUtility.parseIso8601(date) ?: return false
            return DateUtility.today < date
        }

    fun ReadingSessionDto.isDueToday(): Boolean {
        // When parsing yields null, only a session whose date is null counts as due today; an
        // unparseable string does not.
        return DateUtility.parseIso8601(date)?.let { it == DateUtility.today } ?: (date == null)
    }

    fun ReadingSessionDto.isOverdue(): Boolean {
        val date = DateUtility.parseIso8601(date) ?: return false
        return date < DateUtility.today
    }

    /**
     * True for today, past, missing and unparseable dates, since shouldReadAfterToday is false for
     * all of those.
     */
    fun ReadingSessionDto.isDue() = !shouldReadAfterToday

    /**
     * Gets all the resource ids of the resources contained in a reading plan
     */
    val ReadingPlanDto.allResourceIds: List<String>
        get() = sessions.flatMap { it.readings }.map { it.resourceId }.distinct()
    val unscheduleStartDate: Date
        get() = DateUtility.parseDay("1900-01-01")!!
}
