/*
 * ListPreference that keeps its stored value within the entry values. getPersistedString replaces
 * an unknown stored string with the default and writes the default back. setValue rejects unknown
 * values and sets the summary to the matching entry. The default must be supplied through
 * setDefaultValue before onSetInitialValue runs, which throws otherwise. Setting the summary from
 * outside is unsupported.
 */
package com.solvolio.utility.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.core.content.edit
import androidx.preference.ListPreference

/**
 * If the stored preference value does not correspond to one of the possible list values (for example if the list values changed) then override the
 * preference value with the default value.
 */
class OurListPreference : ListPreference {

    /**
     * Kept so getPersistedString can fall back to it and onSetInitialValue can check it.
     */
    private var defaultValue: Any? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setDefaultValue(defaultValue: Any?) {
        super.setDefaultValue(defaultValue)
        this.defaultValue = defaultValue
    }

    override fun setValue(value: String?) {
        // findIndexOfValue returns -1 when the value is not among the entry values.
        val index = findIndexOfValue(value)
        if (index == -1)
            throw IllegalStateException("Value is not contained in the set of possible values.")
        else {
            super.setValue(value)
            // Calls super because this class's own setSummary overrides throw.
            super.setSummary(entries[index])
        }
    }

    override fun getPersistedString(defaultReturnValue: String?): String? {
        var value = super.getPersistedString(defaultReturnValue)
        // A missing stored value falls back to the default.
        value = value ?: defaultValue as String?
        if (findIndexOfValue(value) == -1) {
            // Identity check: if the default itself is invalid there is nothing valid to reset to.
            if (value === defaultValue)
                throw IllegalStateException("Default value is not contained within the value set")
            val key = key
            Log.e("OurListPreference", "Resetting invalid preference value $value for key $key")
            val defaultValue = this.defaultValue as String?
            sharedPreferences?.edit {
                putString(key, defaultValue)
            }
            return defaultValue
        }
        else 
            return value
    }

    /**
     * The summary is managed only by setValue.
     */
    override fun setSummary(summary: CharSequence?) {
        throw UnsupportedOperationException()
    }

    override fun setSummary(summaryResId: Int) {
        throw UnsupportedOperationException()
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        if (this.defaultValue == null)
            throw IllegalStateException("Default value may not be null")
        // Example: a stored "x" that is not in the entry values comes back as the default, which
        // setValue then selects.
        setValue(getPersistedString(defaultValue as String?))
    }

    companion object

}
