/*
 * Wraps a calendar-event signal for the context menu and, when executed, builds an alert dialog
 * summarizing the event instead of navigating anywhere. The dialog text is built once in a
 * SpannableStringBuilder that serves both as the message and as the clipboard content for the Copy
 * button, so both show the same text. The Add button hands the event to the system calendar editor
 * through an ACTION_EDIT intent. When the signal carries no event, execute shows nothing and
 * returns false.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.SpannableStringBuilder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.common.base.Strings;
import com.solvolio.commonlogos.signals.CalendarEventSignal;
import com.solvolio.commonlogos.signals.SignalCalendarEvent;
import com.solvolio.commonlogos.signals.SignalCalendarRepeatInterval;
import com.solvolio.core.android.ClipboardUtility;
import com.solvolio.core.utility.BitmapUtility;
import com.solvolio.data.tracking.ampli.AmpliKt;

import java.text.DateFormat;
import java.util.function.Consumer;

public final class CalendarEventSignalModel extends SignalModel
{
	public CalendarEventSignalModel(
		@NonNull CalendarEventSignal signal)
	{
		super(signal);
		this.m_signal = signal;
	}

	/**
	 * Gets the title to be shown in the context menu.
	 */
	@Override
	public String getTitle()
	{
		String title = m_signal.getTitle();
		if (!Strings.isNullOrEmpty(title))
			return title;

		return getResourceString(R.string.signal_calendar_event_title);
	}

	/**
	 * Gets the icon for this signal.
	 */
	@Override
	public int getIconId()
	{
		return R.drawable.ic_menu_signal_calendar;
	}

	/**
	 * Determines whether the given object equals this object, using the underlying signal for comparison.
	 */
	@Override
	public boolean equals(Object obj)
	{
		return (obj instanceof CalendarEventSignalModel &&
				m_signal.equals(((CalendarEventSignalModel) obj).m_signal));
	}

	/**
	 * Executes the action associated with this signal: in this case, it displays a dialog for a calendar event.
	 */
	@Override
	public boolean execute(@NonNull Activity activity, Consumer<Dialog> dialogConsumer)
	{
		// A signal without a parsed event has nothing to show, so no dialog is created and false
		// is returned.
		SignalCalendarEvent signalCalendarEvent = m_signal.getCalendarEvent();
		if (signalCalendarEvent == null)
			return false;

		// The dialog is only handed to the consumer, not shown here, so the caller controls how
		// and when it appears.
		dialogConsumer.accept(createDialog(activity, signalCalendarEvent));
		return true;
	}

	private Dialog createDialog(@NonNull Activity activity, @NonNull SignalCalendarEvent signalCalendarEvent)
	{
		// Title, description and location come first, each on its own line, ahead of the date
		// lines added below.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		appendLine(builder, signalCalendarEvent.title, false);
		appendLine(builder, signalCalendarEvent.description, false);
		appendLine(builder, signalCalendarEvent.location, false);

		// All three formats use the default locale. The medium date style is used for dates and
		// the short style for times.
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
		DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

		// Compares year, month and day of month through the Date getters, which use the default
		// time zone. For example, 10:00 to 11:30 on the same day gives a date line followed by a
		// single "10:00 - 11:30" time line.
		if (signalCalendarEvent.start.getYear() == signalCalendarEvent.end.getYear() &&
			signalCalendarEvent.start.getMonth() == signalCalendarEvent.end.getMonth() &&
			signalCalendarEvent.start.getDate() == signalCalendarEvent.end.getDate())
		{
			appendLine(builder, dateFormat.format(signalCalendarEvent.start), true);
			// An all-day event on a single day shows only the date, since its times carry no
			// meaning.
			if (!signalCalendarEvent.allDay)
			{
				appendLine(builder,
					timeFormat.format(signalCalendarEvent.start) + " - " + timeFormat.format(signalCalendarEvent.end),
					false);
			}
		}
		else
		{
			// For an event spanning several days, all-day events show just the two dates and timed
			// events show date and time at both ends.
			DateFormat format;
			if (signalCalendarEvent.allDay)
				format = dateFormat;
			else
				format = dateTimeFormat;
			appendLine(builder, format.format(signalCalendarEvent.start) + " - " + format.format(signalCalendarEvent.end), true);
		}

		// The repeat-until value is formatted with or without time, following the same all-day
		// rule as the range above.
		if (signalCalendarEvent.repeat)
		{
			DateFormat repeatUntilFormat;
			if (!signalCalendarEvent.allDay)
				repeatUntilFormat = dateTimeFormat;
			else
				repeatUntilFormat = dateFormat;

			appendLine(builder,
				getResourceString(R.string.signal_calendar_repeat_frequency_until_date,
					getRepeatString(signalCalendarEvent.repeatInterval),
					repeatUntilFormat.format(signalCalendarEvent.repeatUntil)),
				false);
		}

		return new AlertDialog.Builder(activity)
			.setTitle(R.string.signal_calendar_event_title)
			.setIcon(BitmapUtility.createTintedDrawableFromResource(activity.getResources(),
				getIconId(), R.color.highlight_color_primary))
			.setNegativeButton(R.string.cancel,
				(dialog, i) -> dialog.cancel())
			.setNeutralButton(R.string.signal_copy,
				(dialog, i) ->
				{
					// The copy is recorded for tracking before the text is placed on the
					// clipboard.
					AmpliKt.getAmpli().dataCopied(
						"Presentation", "Calendar",  null, null);
					// The builder is captured by the lambda, so the copied text is exactly the
					// dialog message.
					ClipboardUtility.setPrimaryClip(activity, builder);
				})
			.setPositiveButton(R.string.signal_add,
				(dialog, i) -> addCalendarEvent(activity, signalCalendarEvent))
			.setMessage(builder)
			.create();
	}

	/**
	 * Maps the interval to a localized phrase, which is inserted into the "frequency until date"
	 * string in createDialog.
	 */
	private String getRepeatString(@NonNull SignalCalendarRepeatInterval repeatInterval)
	{
		switch (repeatInterval)
		{
			case EveryDay:
				return getResourceString(R.string.signal_calendar_repeat_frequency_every_day);
			case EveryWeek:
				return getResourceString(R.string.signal_calendar_repeat_frequency_every_week);
			case EveryTwoWeeks:
				return getResourceString(R.string.signal_calendar_repeat_frequency_every_two_weeks);
			case EveryMonth:
				return getResourceString(R.string.signal_calendar_repeat_frequency_every_month);
			case EveryYear:
				return getResourceString(R.string.signal_calendar_repeat_frequency_every_year);
		}
		return null;
	}

	/**
	 * The title is always set, while description and location are added only when non-empty. Begin
	 * and end times are passed as epoch milliseconds from Date.getTime.
	 */
	private boolean addCalendarEvent(@NonNull Activity activity, @NonNull SignalCalendarEvent signalCalendarEvent)
	{
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		intent.putExtra(CalendarContract.Events.TITLE, signalCalendarEvent.title);
		if (!Strings.isNullOrEmpty(signalCalendarEvent.description))
			intent.putExtra(CalendarContract.Events.DESCRIPTION, signalCalendarEvent.description);
		if (!Strings.isNullOrEmpty(signalCalendarEvent.location))
			intent.putExtra(CalendarContract.Events.EVENT_LOCATION, signalCalendarEvent.location);
		intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, signalCalendarEvent.start.getTime());
		intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, signalCalendarEvent.end.getTime());
		intent.putExtra(CalendarContract.Events.ALL_DAY, signalCalendarEvent.allDay);

		// Only EveryDay and EveryYear produce an RRULE. The other intervals log a warning, and the
		// event is added without repetition. The rule holds only the frequency, for example
		// "FREQ=DAILY".
		if (signalCalendarEvent.repeat)
		{
			String freqString = null;

			switch (signalCalendarEvent.repeatInterval)
			{
				case EveryDay:
					freqString = "DAILY";
					break;
				case EveryWeek:
				case EveryTwoWeeks:
				case EveryMonth:
					Log.w(TAG, "Calendar repeat type " + signalCalendarEvent.repeatInterval + " not currently supported.");
					break;
				case EveryYear:
					freqString = "YEARLY";
					break;
			}

			if (freqString != null)
				intent.putExtra(CalendarContract.Events.RRULE, "FREQ=" + freqString);
		}

		activity.startActivity(intent);
		return true;
	}

	/**
	 * The underlying signal.
	 */
	private final @NonNull CalendarEventSignal m_signal;

	/**
	 * The fully qualified class name, used as the log tag for the warning about repeat intervals
	 * that produce no rule.
	 */
	private static final String TAG = CalendarEventSignalModel.class.getName();
}
