/*
 * Holds a fixed set of conversion details (an id, a label, a value and a repeatable flag), which
 * can only be created through the static factory and are read back through getters.
 */
package com.solvolio.commonlogos.eventtracker;

public class GoogleConversionEvent
{   
    /**
     * Passes its arguments straight to the private constructor without checks, so null or empty
     * strings are stored as given.
     */
    public static GoogleConversionEvent CreateEvent(String conversionId, String label, String value, boolean isRepeatable)
    {
        return new GoogleConversionEvent(conversionId, label, value, isRepeatable);
    }

    public String getConversionId()
    {
        return m_conversionId;
    }
    
    public String getLabel()
    {
        return m_label;
    }
    
    public String getValue()
    {
        return m_value;
    }
    
    public boolean isRepeatable()
    {
        return m_isRepeatable;
    }
    
    private GoogleConversionEvent(String conversionId, String label, String value, boolean isRepeatable)
    {
        m_conversionId = conversionId;
        m_label = label;
        m_value = value;
        m_isRepeatable = isRepeatable;
    }

    private final String m_conversionId;
    private final String m_label;
    private final String m_value;
    private final boolean m_isRepeatable;
}
