/*
 * Runs when the reminder alarm fires: posts a notification that opens the main activity on the
 * read feature, then reschedules from the stored reminder. AlarmUtility sets a one-shot alarm, so
 * this rescheduling is what makes the reminder repeat daily. If the stored reminder has since been
 * disabled, the same call cancels instead.
 */
package com.solvolio.commonlogos;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.solvolio.commonlogos.app.AppFeature;
import com.solvolio.commonlogos.app.MainActivity;

public class ReadingReminderReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d("ReadingReminderReceiver", "Reading reminder received");

		// A fixed id makes each new reminder replace the previous notification rather than stack,
		// and it doubles as the PendingIntent request code.
		int notificationId = 0;

		// Add an intent that the notification starts
		Intent onNotificationTapIntent = MainActivity.newIntent(context).putExtra("NavigateToFeature", AppFeature.READ.ordinal());
		PendingIntent onNotificationTapPendingIntent = PendingIntent.getActivity(context, notificationId, onNotificationTapIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		// Notify the user
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		String channelId = "LogosReadingReminderChannel";
		int importance = NotificationManager.IMPORTANCE_DEFAULT;
		NotificationChannel channel = new NotificationChannel(channelId, "Logos reading reminder channel", importance);
		// Creating a channel whose id already exists does not add a second one, so this can run on
		// every broadcast.
		manager.createNotificationChannel(channel);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
				.setContentTitle(context.getString(R.string.app_title))
				.setContentText(context.getString(R.string.reading_reminder_message))
				.setSmallIcon(R.drawable.ic_app_notification)
				.setColor(ContextCompat.getColor(context, R.color.highlight_color_primary))
				.setContentIntent(onNotificationTapPendingIntent)
				.setDefaults(Notification.DEFAULT_ALL)
				.setAutoCancel(true);
		// Auto-cancel removes the notification once tapped; the default flags give the system's
		// sound, vibration and light settings.
		manager.notify(notificationId, builder.build());

		// Now reset the alarm
		AlarmUtility.updateReadingReminder(context, ReadingReminder.Companion.tryLoadOrDefault(PreferenceManager.getDefaultSharedPreferences(context).getString("READING_REMINDER", null)));
	}
}
