package com.solvolio.commonlogos.signals;

import java.util.Date;

/**
 * A calendar event sent as a signal, to add to the user's calendar.
 */
public final class SignalCalendarEvent {
    public String title;
    public String description;
    public String location;
    public boolean allDay;
    public Date start;
    public Date end;
    public boolean repeat;
    /** Set only for a repeating event. */
    public SignalCalendarRepeatInterval repeatInterval;
    /** Set only for a repeating event. */
    public Date repeatUntil;
}
