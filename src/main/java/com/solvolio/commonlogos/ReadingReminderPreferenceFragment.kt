/*
 * Shows one time picker for the reading reminder and keeps the chosen time in default shared
 * preferences under READING_REMINDER as JSON. Each picker change builds a new ReadingReminder and
 * asks the DispatcherCaller to run updateReminder soon rather than at once. updateReminder writes
 * the JSON and hands the reminder to AlarmUtility. onPause runs any still-pending update right
 * away, so a change made just before leaving the screen is still saved.
 */
package com.solvolio.commonlogos

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager

import com.solvolio.core.utility.DispatcherCaller

class ReadingReminderPreferenceFragment : PreferenceFragmentCompat() {
    private var reminder: ReadingReminder? = null
    private val updateReminderCaller = DispatcherCaller(500) { updateReminder() }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val activity = requireActivity()

        preferenceScreen = preferenceManager.createPreferenceScreen(activity).also { root ->
            TimePreference(activity).apply {
                // The picker does not store its own value; the time is saved only as JSON by
                // updateReminder.
                isPersistent = false
                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, _ ->
                    reminder =
                        ReadingReminder(true, (preference as TimePreference).getCurrentHour(), preference.getCurrentMinute())
                    // Returning true lets the picker take the new time.
                    updateReminderCaller.callSoon()
                    true
                }

                // A null string, meaning nothing has been stored yet, is handed to
                // tryLoadOrDefault so the picker still gets a starting time.
                val reminderPreference =
                    ReadingReminder.tryLoadOrDefault(PreferenceManager.getDefaultSharedPreferences(activity).getString(READING_REMINDER, null))

                setCurrentHour(reminderPreference.hour)
                setCurrentMinute(reminderPreference.minute)

                root.addPreference(this)
            }
        }
    }

    override fun onPause() {
        // A pending update is run here instead of waiting for its delay.
        if (updateReminderCaller.isPending()) {
            updateReminderCaller.callNow()
        }

        super.onPause()
    }

    private fun updateReminder() {
        // Returns without saving if the fragment is no longer attached to an activity.
        val activity = activity ?: return
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val editor = sharedPreferences.edit()
        editor.putString(READING_REMINDER, reminder!!.toJson())
        // apply() writes to disk in the background, so this method returns before the write is
        // done.
        editor.apply()
        AlarmUtility.updateReadingReminder(this.activity, reminder)
    }

    companion object {
        // Shared preferences key.
        const val READING_REMINDER = "READING_REMINDER"
    }
}
