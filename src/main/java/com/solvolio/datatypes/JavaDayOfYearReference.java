/*
 * Immutable value of a month, optional day and optional reading bound to a day-of-year data type.
 * saveToString writes dot-separated text that JavaDayOfYearDataType.loadReferenceCore reads back,
 * and equals and hashCode compare all four fields so references can serve as map keys.
 */
package com.solvolio.datatypes;

import com.google.common.base.Objects;
import com.solvolio.data.infrastructure.HashCodeUtility;

/**
 * Java only Day Of Year reference.
 *
 */

public class JavaDayOfYearReference extends JavaDataTypeReference implements IDayOfYearReference
{
    /**
     * Kept separately from the base field so getDataType can return the narrower type.
     */
    private final JavaDayOfYearDataType m_dataType;
    private final int m_month;
    private final Integer m_day;
    private final Integer m_reading;

    @Override
    public String saveToString()
    {
        // Month 3, day 5, reading 2 gives "dayofyear.3.5.2"; month 3 alone gives "dayofyear.3".
        StringBuilder sb = new StringBuilder(getDataType().getName());
        sb.append('.');
        sb.append(m_month);
        if(m_day != null)
            sb.append("." + m_day);
        if(m_reading != null)
            sb.append("." + m_reading);
        return sb.toString();
    }

    @Override
    public boolean equals(Object oo) {
        if(this == oo)
            return true;
        // Requires the exact same class, so a range never equals a plain reference with the same
        // start fields.
        if(oo == null || !getClass().equals(oo.getClass()))
            return false;

        final JavaDayOfYearReference other = (JavaDayOfYearReference)oo;
        return m_dataType.equals(other.m_dataType)
                && m_month == other.m_month
                && Objects.equal(m_day, other.m_day)
                && Objects.equal(m_reading, other.m_reading);
    }

    @Override
    public int hashCode() {
        return HashCodeUtility.combineHashCodes(m_dataType.hashCode(),HashCodeUtility.getHashCode(m_month), HashCodeUtility.getHashCode(m_day), HashCodeUtility.getHashCode(m_reading));
    }

    @Override
    public String toString()
    {
        return "DayOfYearReference[dt=" + m_dataType + ", m=" + m_month + ", d=" + m_day + ", r=" + m_reading + "]";
    }

    /**
     * Only a null data type is rejected; month, day and reading are not range-checked.
     */
    static JavaDayOfYearReference create(JavaDayOfYearDataType dataType, int month, Integer day, Integer reading)
            throws IllegalArgumentException
    {
        if (dataType == null)
            throw new IllegalArgumentException();
        return new JavaDayOfYearReference(dataType, month, day, reading);
    }

    //Subclass constructor
    protected JavaDayOfYearReference(JavaDayOfYearDataType dataType, int month, Integer day, Integer reading)
    {
        super(dataType);
        m_dataType = dataType;
        m_month = month;
        m_day = day;
        // A reading without a day is dropped, so saveToString never writes a reading after a
        // missing day.
        m_reading = (m_day == null) ? null : reading;
    }

    @Override
    public JavaDayOfYearDataType getDataType()
    {
        return m_dataType;
    }

    @Override
    public Integer getDay()
    {
        return m_day;
    }

    @Override
    public int getMonth()
    {
        return m_month;
    }

    @Override
    public Integer getReading()
    {
        return m_reading;
    }



}
