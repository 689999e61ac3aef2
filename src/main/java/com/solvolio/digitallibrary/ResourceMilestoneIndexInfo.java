package com.solvolio.digitallibrary;

/**
 * Immutable record of the data type, language and priority of one resource milestone index.
 */
public final class ResourceMilestoneIndexInfo
{
	public ResourceMilestoneIndexInfo(String dataType, String language, int priority)
	{
		m_dataType = dataType;
		m_language = language;
		m_priority = priority;
	}

    /**
     * DataType that this milestone index data is for.
     */
	public String getDataType()
	{
		return m_dataType;
	}


	/**
	 * Language that this milestone index data is for.
	 */
	public String getLanguage()
	{
		return m_language;
	}

	/**
	 * Priority for this milestone index.
	 */
	public int getPriority()
	{
		return m_priority;
	}

	final String m_dataType;
	final String m_language;
	final int m_priority;
}
