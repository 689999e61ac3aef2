/*
 * Represents a span of two day-of-year references that is itself a day-of-year reference, with its
 * own inherited fields copied from the start. Serialization writes the type name once followed by
 * both ends' fields joined by a hyphen, and equality adds a check of both ends to the inherited
 * field comparison.
 */
package com.solvolio.datatypes;

import com.google.common.base.Objects;
import com.solvolio.data.infrastructure.HashCodeUtility;

public final class JavaDayOfYearReferenceRange extends JavaDayOfYearReference implements IDayOfYearReferenceRange
{
    private final JavaDayOfYearReference m_start;
    private final JavaDayOfYearReference m_end;

    @Override
    public String saveToString() {
        // Each end's type name is cut off before joining, e.g. "dayofyear.3.5" and "dayofyear.3.9"
        // give "dayofyear.3.5-3.9".
        String saveStringS = m_start.saveToString();
        String infoStringS = saveStringS.substring(saveStringS.indexOf(".") + 1);
        String saveStringE = m_end.saveToString();
        String infoStringE = saveStringE.substring(saveStringE.indexOf(".") + 1);
        return m_start.getDataType().getName() + "." + infoStringS + "-" + infoStringE;
    }

    @Override
    public boolean equals(Object oo) {
        // The inherited check requires the same class and the same start fields, so the cast below
        // only sees ranges.
        if (!super.equals(oo))
            return false;
        final JavaDayOfYearReferenceRange other = (JavaDayOfYearReferenceRange) oo;
        return Objects.equal(m_start, other.m_start)
                && Objects.equal(m_end, other.m_end);
    }

    @Override
    public int hashCode() {
        // Built from the ends only; ranges that are equal have equal ends, so they hash alike.
        return HashCodeUtility.combineHashCodes(
            (m_start == null) ? 0 : m_start.hashCode(),
            (m_end == null) ? 0 : m_end.hashCode());
    }

    @Override
    public String toString()
    {
        return "DayOfYearReferenceRange[s=" + m_start + ", e=" + m_end + "]";
    }

    static JavaDayOfYearReferenceRange create(JavaDayOfYearReference start, JavaDayOfYearReference end)
            throws IllegalArgumentException
    {
        // Only null ends are rejected; the order of the ends and their data types are not checked.
        if (start == null || end == null)
            throw new IllegalArgumentException("Invalid range: start = " + DataTypeUtility.toDebugString(start) + ", end = " + DataTypeUtility.toDebugString(end));
        return new JavaDayOfYearReferenceRange(start, end);
    }

    private JavaDayOfYearReferenceRange(JavaDayOfYearReference start, JavaDayOfYearReference end)
    {
        // Copying the start's fields makes the inherited getters report the start of the range.
        super(start.getDataType(), start.getMonth(), start.getDay(), start.getReading());
        m_start = start;
        m_end = end;
    }

    @Override
    public JavaDayOfYearReference getEndReference()
    {
        return m_end;
    }

    @Override
    public JavaDayOfYearReference getStartReference()
    {
        return m_start;
    }


}
