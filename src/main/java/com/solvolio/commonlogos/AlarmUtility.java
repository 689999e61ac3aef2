/*
 * Schedules or cancels one daily reading-reminder alarm. updateReadingReminder chooses between the
 * two by the reminder's enabled flag. Both paths build the same broadcast PendingIntent aimed at
 * ReadingReminderReceiver with request code 1, so cancel matches exactly what set registered. The
 * trigger time is the next occurrence of the reminder's hour and minute, today or tomorrow.
 */
package com.solvolio.commonlogos;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AlarmUtility
{
	public static void updateReadingReminder(Context context, ReadingReminder newReminder)
	{
		if (newReminder.isEnabled())
		{
			putReadingReminder(context, newReminder);
		}
		else
		{
			cancelReadingReminder(context);
		}
	}

	private static void putReadingReminder(Context context, ReadingReminder newReminder)
	{
		// Use the same request code so that if we create another alarm, it will
		// replace the existing one
		int alarmId = 1;
		Intent intent = new Intent(context, ReadingReminderReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// set fires once; ReadingReminderReceiver calls updateReadingReminder after each firing to
		// schedule the following day.
		alarmManager.set(AlarmManager.RTC_WAKEUP, getNextDailyTriggerInMillis(newReminder), pendingIntent);
	}

	private static void cancelReadingReminder(Context context)
	{
		// Use the same request code so that if we create another alarm, it will
		// replace the existing one
		int alarmId = 1;
		Intent intent = new Intent(context, ReadingReminderReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * Example: at 21:30 a reminder for 20:00 first gives today 20:00:00.000, which is before now,
	 * so one day is added and it fires tomorrow at 20:00; a reminder for 22:00 stays today.
	 */
	private static long getNextDailyTriggerInMillis(ReadingReminder reminder)
	{
		GregorianCalendar now = new GregorianCalendar();
		GregorianCalendar trigger = new GregorianCalendar();
		trigger.set(Calendar.HOUR_OF_DAY, reminder.getHour());
		trigger.set(Calendar.MINUTE, reminder.getMinute());
		trigger.set(Calendar.SECOND, 0);
		trigger.set(Calendar.MILLISECOND, 0);
		if (trigger.before(now))
		{
			trigger.add(Calendar.DAY_OF_MONTH, 1);
		}
		return trigger.getTimeInMillis();
	}
}
