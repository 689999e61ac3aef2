/*
 * Turns a date into short display text measured against a reference date: a yesterday, today or
 * tomorrow word, a day count, or a month-and-day pattern for the locale. Both dates are first cut
 * down to their day start, and then a whole-day difference picks the branch. The options decide
 * which branches are allowed. The one-argument overload uses the static defaults and the current
 * time.
 */
package com.solvolio.core.utility.date;

import android.content.Context;
import android.text.format.DateFormat;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class FriendlyDateRenderer
{
	/**
	 * A new instance has a limit of 0 and every flag false, so only "today" text or a month-day
	 * date can come out of it.
	 */
	public static final class FriendlyDateRenderingOptions
	{
		/**
		 * This is an exclusive bound on the absolute day difference for day-count text; a limit of
		 * 7 allows counts up to 6.
		 */
		public int friendlyDayLimit;
		public int friendlyHourLimit; // TODO: This isn't used- add support for this
		public boolean useYesterdayAndTomorrow;

		public boolean useRelativeDayDifference;
		public boolean abbreviateMonth;
	}

	private FriendlyDateRenderer() { /* Prevent instantiation. */ }

	public static String renderFriendlyDate(Date date)
	{
		return renderFriendlyDateRelativeTo(date, new Date(), DEFAULT_OPTIONS);
	}

	public static String renderFriendlyDateRelativeTo(Date date, Date relativeToDate, FriendlyDateRenderingOptions options)
	{
		Context appContext = ApplicationUtility.getApplicationContext();

		// Sending each date through a day string and parsing it back drops the time of day, so
		// both values become day starts.
		Date currentDay = DateUtility.parseDay(DateUtility.toDayString(relativeToDate));
		Date dateDay = DateUtility.parseDay(DateUtility.toDayString(date));

		// Dividing by one day and rounding absorbs days of 23 or 25 hours; for example, 23 h / 24
		// h rounds to 1.
		long daysDiff = Math.round((dateDay.getTime() - currentDay.getTime()) / (double) TimeUtility.daysToMilliseconds(1L));

		if (daysDiff == -1 && (options.useYesterdayAndTomorrow || (options.useRelativeDayDifference && Math.abs(daysDiff) < options.friendlyDayLimit)))
		{
			if (options.useYesterdayAndTomorrow)
				return appContext.getString(R.string.yesterday);
			else
			{
				String days = appContext.getResources().getQuantityString(R.plurals.days, 1);
				return "1 " + days;
			}
		}
		else if (daysDiff == 0)
		{
			// A date that falls exactly on its day start gets "today" alone. Any other moment has
			// its hour and minute appended.
			if (dateDay.getTime() == date.getTime())
				return appContext.getString(R.string.today);
			else
			{
				String time = DateUtility.render(date, "h:mm a", Locale.getDefault());
				return appContext.getString(R.string.today) + " " + time; // TODO: does this need localization or does it depend on the language?
			}
		}
		else if (daysDiff == 1 && (options.useYesterdayAndTomorrow || (options.useRelativeDayDifference && Math.abs(daysDiff) < options.friendlyDayLimit)))
		{
			if (options.useYesterdayAndTomorrow)
				return appContext.getString(R.string.tomorrow);
			else
			{
				String days = appContext.getResources().getQuantityString(R.plurals.days, 1);
				return "1 " + days;
			}
		}
		else if (Math.abs(daysDiff) < options.friendlyDayLimit && options.useRelativeDayDifference)
		{
			// The absolute value picks the plural form, so past and future dates both read as "3
			// days", with no direction.
			String days = appContext.getResources().getQuantityString(R.plurals.days, (int)Math.abs(daysDiff));
			return Math.abs(daysDiff) + " " + days;
		}
		else
		{
			Calendar dateCalendar = new GregorianCalendar();
			dateCalendar.setTime(date);
			int dateYear = dateCalendar.get(Calendar.YEAR);

			dateCalendar.setTime(relativeToDate);
			int currentYear = dateCalendar.get(Calendar.YEAR);

			Locale locale = Locale.getDefault();

			String dateFormat;
			// A different year adds the year to the pattern and always abbreviates the month,
			// whatever abbreviateMonth says.
			if (dateYear != currentYear)
			{
				// Localize with a friendly date format that uses the abbreviated month and includes the year.
				dateFormat = DateFormat.getBestDateTimePattern(locale, "MMM d yyyy");
			}
			else
			{
				// Localize with a friendly date format without the year; the month is abbreviated if requested.

				String format;
				if (options.abbreviateMonth)
					format = "MMM d";
				else
					format = "MMMM d";

				dateFormat = DateFormat.getBestDateTimePattern(locale, format);
			}

			// getBestDateTimePattern arranges the fields for the locale, and the resulting pattern
			// is then formatted in the default locale.
			return new SimpleDateFormat(dateFormat).format(date);
		}
	}

	/**
	 * With these defaults, useRelativeDayDifference stays false. Days -1, 0 and 1 get words, and
	 * every other day gets a month-day date.
	 */
	private static final FriendlyDateRenderer.FriendlyDateRenderingOptions DEFAULT_OPTIONS;
	static
	{
		DEFAULT_OPTIONS = new FriendlyDateRenderer.FriendlyDateRenderingOptions();
		DEFAULT_OPTIONS.friendlyDayLimit = 7;
		DEFAULT_OPTIONS.friendlyHourLimit = 12;
		DEFAULT_OPTIONS.useYesterdayAndTomorrow = true;
	}
}
