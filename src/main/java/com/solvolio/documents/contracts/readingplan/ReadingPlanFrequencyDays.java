/*
 * Stores the days of the week a plan reads on as a seven-bit mask (Sunday 1, Monday 2, up to
 * Saturday 64). It converts the mask to and from a lower-case, comma-separated JSON string and
 * answers day checks using java.util.Calendar day constants.
 */
package com.solvolio.documents.contracts.readingplan;

import com.google.common.collect.Lists;
import com.solvolio.core.utility.primitives.StringUtility;

import java.util.Calendar;
import java.util.List;

public final class ReadingPlanFrequencyDays
{
    /**
     * Bit mask of enabled days; 0 means no day is enabled.
     */
    private int m_days;

    public static ReadingPlanFrequencyDays fromString(String daysString) {
        // Spaces are removed and names must be lower case. A null string becomes an empty list, so
        // every day is off. Example: "monday, friday" gives the mask 2 | 32 = 34.
        final List<String> daysList = Lists.newArrayList(StringUtility.emptyIfNull(daysString).replace(" ", "").split(","));
        return from(
                daysList.contains("sunday"),
                daysList.contains("monday"),
                daysList.contains("tuesday"),
                daysList.contains("wednesday"),
                daysList.contains("thursday"),
                daysList.contains("friday"),
                daysList.contains("saturday"));
    }

    public static ReadingPlanFrequencyDays from(boolean sunday, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday)
    {
        int days = (sunday ? 1 : 0);
        if (monday) {
            days |= 2;
        }
        if (tuesday) {
            days |= 4;
        }
        if (wednesday) {
            days |= 8;
        }
        if (thursday) {
            days |= 16;
        }
        if (friday) {
            days |= 32;
        }
        if (saturday) {
            days |= 64;
        }
        ReadingPlanFrequencyDays result = new ReadingPlanFrequencyDays();
        result.m_days = days;
        return result;
    }

    /**
     * Writes the names in Sunday-to-Saturday order, so mask 34 gives "monday,friday". An empty
     * mask yields null, not an empty string.
     */
    public String getJsonString()
    {
        List<String> daysList = Lists.newArrayListWithCapacity(7);
        if ((m_days & 1) == 1) {
            daysList.add("sunday");
        }
        if ((m_days & 2) == 2) {
            daysList.add("monday");
        }
        if ((m_days & 4) == 4) {
            daysList.add("tuesday");
        }
        if ((m_days & 8) == 8) {
            daysList.add("wednesday");
        }
        if ((m_days & 16) == 16) {
            daysList.add("thursday");
        }
        if ((m_days & 32) == 32) {
            daysList.add("friday");
        }
        if ((m_days & 64) == 64) {
            daysList.add("saturday");
        }
        final String result = StringUtility.join(daysList, ",");
        return StringUtility.isNullOrEmpty(result) ? null : result;
    }

    public boolean isDayOfWeekEnabled(int dayOfWeek)
    {
        // Maps Calendar day constants to bits; any other value counts as off.
        switch (dayOfWeek)
        {
        case Calendar.SUNDAY:
            return (m_days & 1) != 0;
        case Calendar.MONDAY:
            return (m_days & 2) != 0;
        case Calendar.TUESDAY:
            return (m_days & 4) != 0;
        case Calendar.WEDNESDAY:
            return (m_days & 8) != 0;
        case Calendar.THURSDAY:
            return (m_days & 16) != 0;
        case Calendar.FRIDAY:
            return (m_days & 32) != 0;
        case Calendar.SATURDAY:
            return (m_days & 64) != 0;
        default:
            return false;
        }
    }

    public static boolean isWeekDay(int dayOfWeek)
    {
        // Relies on Calendar numbering Monday through Friday in sequence, 2 to 6.
        return Calendar.MONDAY <= dayOfWeek && Calendar.FRIDAY >= dayOfWeek;
    }
}
