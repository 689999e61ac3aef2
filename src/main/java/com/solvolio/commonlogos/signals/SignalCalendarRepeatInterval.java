package com.solvolio.commonlogos.signals;

/**
 * How often a calendar event signal repeats; the names are those of the signal's RepeatInterval
 * parameter.
 */
public enum SignalCalendarRepeatInterval {
    EveryDay,
    EveryWeek,
    EveryTwoWeeks,
    EveryMonth,
    EveryYear
}
