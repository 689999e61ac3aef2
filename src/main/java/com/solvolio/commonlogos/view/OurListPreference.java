/*
 * Restricts a ListPreference so values outside the entry values are rejected and the summary is
 * driven by the selected entry label. A non-null default must be set before the initial value is
 * applied, and getPersistedString uses it to replace a stored value that is no longer in the list,
 * writing the replacement back to shared preferences.
 */
package com.solvolio.commonlogos.view;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.util.Log;

public class OurListPreference extends ListPreference
{
	private Object m_defaultValue;

	public OurListPreference(Context context)
	{
		super(context);
	}

	public OurListPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public OurListPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setDefaultValue(Object defaultValue)
	{
		if (defaultValue == null)
			throw new IllegalArgumentException("defaultValue may not be null");

		super.setDefaultValue(defaultValue);

		m_defaultValue = defaultValue;
	}

	@Override
	public void setValue(String value)
	{
		int indexOfValue = findIndexOfValue(value);
		if (indexOfValue == -1)
			throw new IllegalStateException("Value is not contained in the set of possible values.");

		super.setValue(value);

		// Goes through the super setter directly because this class's setSummary overrides throw.
		super.setSummary(getEntries()[indexOfValue]);
	}

	@Override
	public void setSummary(CharSequence summary)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void setSummary(int summaryResId)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	protected String getPersistedString(String defaultReturnValue)
	{
		final String value = super.getPersistedString(defaultReturnValue);
		String newValue = value == null ? (String)m_defaultValue : value;
		int indexOfValue = findIndexOfValue(newValue);
		// The reference comparison is true when nothing was stored and newValue is m_defaultValue
		// itself, so only a bad default reaches this throw.
		if (indexOfValue == -1 && newValue == m_defaultValue)
			throw new IllegalStateException("Default value is not contained within the value set");

		if (indexOfValue == -1)
		{
			Log.e("OurListPreference", "Resetting invalid preference value " + newValue + " for key " + getKey());
			newValue = (String)m_defaultValue;
			// commit writes synchronously, so the reset value is persisted before it is returned.
			getSharedPreferences().edit().putString(getKey(), newValue).commit();
		}

		return newValue;
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
	{
		if (m_defaultValue == null)
			throw new IllegalStateException("Default value may not be null");

		// Checked before super because the base restores or applies the default through
		// getPersistedString, which needs m_defaultValue.
		super.onSetInitialValue(restoreValue, defaultValue);
	}
}
