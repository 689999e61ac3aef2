/*
 * Holds one interlinear part: a title and index that are fixed at construction, and an enabled
 * flag that is its only mutable state.
 */
package com.solvolio.digitallibrary.visualmarkup.interlinear;

import com.solvolio.utility.UsedByNative;

@UsedByNative
public class InterlinearPart
{
	private final String    m_title;
	private final int       m_index;
	private       boolean   m_isEnabled;

	public InterlinearPart(String title, int index, boolean isEnabled)
	{
		m_title     = title;
		m_index     = index;
		m_isEnabled = isEnabled;
	}

	public String getTitle()
	{
		return m_title;
	}

	public int getIndex()
	{
		return m_index;
	}

	public boolean getIsEnabled()
	{
		return m_isEnabled;
	}

	public void setIsEnabled(boolean isEnabled)
	{
		// Changing this flag is the only way the object's state can change after construction.
		m_isEnabled = isEnabled;
	}
}
