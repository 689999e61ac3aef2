/*
 * Settings screen that switches the reading reminder on and off. The reminder is loaded from
 * default shared preferences under READING_REMINDER in onCreate. Toggling writes a new JSON value
 * there and reschedules the alarm through AlarmUtility. A listener registered in
 * onAttachPreferenceListener reloads the reminder whenever that key changes and mirrors its
 * enabled state into the screen.
 */
package com.solvolio.commonlogos;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

public class ReadingReminderPreferenceActivity extends MasterPreferenceActivity<ReadingReminderPreferenceFragment>
{
	@Override
	public int getPreferenceNameId()
	{
		return R.string.view_settings_reading_reminder;
	}

	@Override
	public boolean getIsEnabled()
	{
		// Reports disabled while no reminder has been loaded yet.
		return (m_reminder != null) && m_reminder.isEnabled();
	}

	@Override
	public void onIsEnabledChanged(boolean isEnabled)
	{
		// Be careful with SharedPreferences here because we're already listening
		// for changes
		m_reminder = new ReadingReminder(isEnabled, m_reminder.getHour(), m_reminder.getMinute());
		// Only the enabled flag changes; hour and minute are kept. This write fires the registered
		// listener, which reloads the same value and calls setIsEnabled with the flag just chosen.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString("READING_REMINDER", m_reminder.toJson()).apply();

		// Update the alarm with the new reminder
		AlarmUtility.updateReadingReminder(this, m_reminder);
	}

	@Override
	public void onAttachPreferenceListener()
	{
		super.onAttachPreferenceListener();
		// Kept in a field so onDetachPreferenceListener can unregister the very same listener
		// instance.
		m_sharedPreferencesChangeListener = (sharedPreferences, key) ->
		{
			if ("READING_REMINDER".equals(key))
			{
				// A missing key passes null, which tryLoadOrDefault turns into a default reminder.
				m_reminder = ReadingReminder.Companion.tryLoadOrDefault(sharedPreferences.getString("READING_REMINDER", null));
				setIsEnabled(m_reminder.isEnabled());
			}
		};
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(m_sharedPreferencesChangeListener);
	}

	@Override
	public void onDetachPreferenceListener()
	{
		super.onDetachPreferenceListener();
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(m_sharedPreferencesChangeListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_reminder = ReadingReminder.Companion.tryLoadOrDefault(PreferenceManager.getDefaultSharedPreferences(this).getString("READING_REMINDER", null));
	}

	private SharedPreferences.OnSharedPreferenceChangeListener m_sharedPreferencesChangeListener;
	private ReadingReminder m_reminder;
}
