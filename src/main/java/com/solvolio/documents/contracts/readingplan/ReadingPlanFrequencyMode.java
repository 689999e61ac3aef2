/*
 * Chooses which days of the week a reading plan uses, and parses the mode from JSON without regard
 * to case, throwing IllegalArgumentException for unknown values.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.solvolio.core.utility.KeepForProguard;

@KeepForProguard
public enum ReadingPlanFrequencyMode
{
    EveryDay,
    EveryWeekday,
    SpecificDay;

    @JsonCreator
    public static ReadingPlanFrequencyMode fromJson(String value)
    {
        for (ReadingPlanFrequencyMode mode : values()) {
            if (mode.toString().equalsIgnoreCase(value)) {
                return mode;
            }
        }
        throw new IllegalArgumentException("value");
    }

    public boolean isDayOfWeekOnPlan(int dayOfWeek, ReadingPlanFrequencyDays days)
    {
        // days is read only for SpecificDay, so it may be null in the other modes.
        return (this == EveryDay) ||
                (this == EveryWeekday && ReadingPlanFrequencyDays.isWeekDay(dayOfWeek)) ||
                (this == SpecificDay && days.isDayOfWeekEnabled(dayOfWeek));
    }
}
