/*
 * Builds a `SignalCalendarEvent` from the signal's string parameters. It returns null when a
 * required piece is missing or malformed: the title, the start and end dates, or, for repeating
 * events, a known repeat interval. Dates use a fixed pattern with no zone, read in the device's
 * default time zone. Parse failures are logged and treated as absent.
 */
package com.solvolio.commonlogos.signals;

import android.util.Log;

import com.google.common.base.Enums;
import com.google.common.base.Strings;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class CalendarEventSignal extends Signal {
  private static final String TAG = CalendarEventSignal.class.getName();

  protected CalendarEventSignal(String text, Map<String, String> parameters) {
    super(text, SignalKind.CalendarEvent, parameters);
  }

  public String getTitle() { return getParameter("Name"); }

  public SignalCalendarEvent getCalendarEvent() {
    // `Locale.US` keeps number parsing independent of the device locale; the quoted separators
    // must appear literally.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss", Locale.US);
    SignalCalendarEvent data = new SignalCalendarEvent();
    data.title = getTitle();
    if (Strings.isNullOrEmpty(data.title))
      return null;

    data.description = getParameter("Description");
    data.location = getParameter("Location");

    // `parseBoolean` treats null, or anything other than a case-insensitive "true", as false.
    data.allDay = Boolean.parseBoolean(getParameter("AllDay"));

    data.start = parseDate(dateFormat, getParameter("Start"));
    if (data.start == null)
      return null;

    data.end = parseDate(dateFormat, getParameter("End"));
    if (data.end == null)
      return null;

    data.repeat = Boolean.parseBoolean(getParameter("Repeat"));
    if (data.repeat) {
      String repeatInterval = getParameter("RepeatInterval");
      if (repeatInterval == null)
        return null;

      data.repeatInterval = null;
      try {
        // Guava's converter uses `Enum.valueOf`, so the text must match a constant name exactly.
        // An unknown name throws, is logged, and leaves the interval null, so the method returns
        // null.
        data.repeatInterval = Enums.stringConverter(SignalCalendarRepeatInterval.class).convert(repeatInterval);
      } catch (IllegalArgumentException e) {
        Log.e(TAG, "could not convert " + repeatInterval, e);
      }

      if (data.repeatInterval == null)
        return null;

      data.repeatUntil = parseDate(dateFormat, getParameter("RepeatUntil"));
      // A missing or unparsable `RepeatUntil` defaults to five calendar years after the start.
      if (data.repeatUntil == null) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data.start);
        calendar.add(Calendar.YEAR, 5);
        data.repeatUntil = calendar.getTime();
      }
    }

    return data;
  }

  /**
   * Null input and unparsable text both yield null.
   */
  private Date parseDate(DateFormat dateFormat, String value) {
    if (value != null) {
      try {
        return dateFormat.parse(value);
      } catch (ParseException e) {
        Log.e(TAG, "Failed to parse " + value, e);
      }
    }
    return null;
  }
}
