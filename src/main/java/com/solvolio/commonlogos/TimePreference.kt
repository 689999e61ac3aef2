package com.solvolio.commonlogos

import android.content.Context
import android.util.AttributeSet
import android.widget.TimePicker
import androidx.core.content.edit
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Shows an inline TimePicker. The time is stored as a Long of milliseconds under the preference
 * key in the default SharedPreferences.
 */
class TimePreference : Preference {
    private var hour: Int? = null
    private var minute: Int? = null
    private var picker: TimePicker? = null

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize()
    }

    private fun initialize() {
        setLayoutResource(R.layout.time_preference)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        picker = holder.findViewById(R.id.time_picker) as TimePicker?
        val picker = this.picker ?: return
        picker.setOnTimeChangedListener(null)

        // If the current hour and minute have been set, use them; otherwise, read from storage.
        val hour = this.hour
        val minute = this.minute
        // Values from the setters win over storage and are never cleared, so they apply on every
        // later bind. If only one was set, the other keeps the picker's current value.
        if (hour != null || minute != null) {
            hour?.also { picker.hour = it }
            minute?.also { picker.minute = it }
        } else if (shouldPersist()) {
            val key = this.key
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val timeInMillis = defaultSharedPreferences.getLong(key, 0)
            val calendar = GregorianCalendar()
            // 0 means nothing is stored. In that case the calendar keeps the current time, and the
            // picker shows now.
            if (timeInMillis != 0L) {
                calendar.timeInMillis = timeInMillis
            }
            picker.hour = calendar[Calendar.HOUR_OF_DAY]
            picker.minute = calendar[Calendar.MINUTE]
        }
        // Every change is saved at once. It is saved before callChangeListener, and that result is
        // ignored, so a listener returning false does not stop the save.
        picker.setOnTimeChangedListener { _, _, _ ->
            val timeInMillis = this.timeInMillis
            if (shouldPersist()) {
                val key = this.key
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                defaultSharedPreferences.edit {
                    putLong(key, timeInMillis)
                }
            }
            callChangeListener(timeInMillis)
        }
    }

    /**
     * Sets the displayed hour in the picker. This value is only used
     * on the next call to onBind, so it should be
     * called either before binding the view or before
     * calling notifyChanged() to make everything take effect.
     *
     * @param value An hour.
     */
    fun setCurrentHour(value: Int) {
        hour = value
    }

    /**
     * @return The hour displayed in the picker. This value may
     * not reflect what is persisted in storage unless it's
     * called during or after onBindViewHolder.
     */
    fun getCurrentHour(): Int {
        // Throws until onBindViewHolder has found the picker.
        return picker?.hour ?: throw IllegalStateException("View has not been created yet.")
    }

    /**
     * Sets the displayed minute in the picker. This value is only used
     * on the next call to onBind, so it should be
     * called either before binding the view or before
     * calling notifyChanged() to make everything take effect.
     *
     * @param value A minute.
     */
    fun setCurrentMinute(value: Int) {
        minute = value
    }

    /**
     * @return The minute displayed in the picker. This value may
     * not reflect what is persisted in storage unless it's
     * called during or after onBindViewHolder.
     */
    fun getCurrentMinute(): Int {
        return picker?.minute ?: throw IllegalStateException("View has not been created yet.")
    }

    /**
     * @return The time in milliseconds corresponding to the displayed hour and minute.
     */
    val timeInMillis: Long
        get() {
            val picker = this.picker ?: throw IllegalStateException("View has not been created yet.")
            // The date fields are placeholders that the lenient calendar normalizes. Only hour and
            // minute, in the default time zone, survive the round trip through storage.
            return GregorianCalendar(
                0, 0, 0,
                picker.hour,
                picker.minute,
                0
            ).timeInMillis
        }
}
