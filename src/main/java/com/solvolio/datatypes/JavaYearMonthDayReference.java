/*
 * Stores a date as a year, a one-based month and a day, read once from a Calendar, for the
 * year-month-day data type. saveToString writes name.year.month.day without padding, which is the
 * form JavaYearMonthDayDataType loads back. compareTo orders by year, then month, then day, and
 * equals reuses it. create is the checked entry point, while the constructor copies fields from
 * any Calendar it is given.
 */
package com.solvolio.datatypes;

import android.util.Log;

import com.solvolio.data.infrastructure.HashCodeUtility;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class JavaYearMonthDayReference extends JavaDataTypeReference implements IYearMonthDayReference
{
    private final JavaYearMonthDayDataType m_dataType;
    private final int m_year;
    private final int m_month;
    private final int m_day;

    @Override
    public String saveToString() {

        return m_dataType.getName() + "." + m_year + "." + m_month + "." + m_day;
    }

    @Override
    public JavaYearMonthDayReference tomorrow() {
        Calendar calendar = new GregorianCalendar(m_year, m_month-1, m_day);
        // Adding one to DAY_OF_WEEK advances the date by one day, carrying into the next month or
        // year when needed.
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        return new JavaYearMonthDayReference(m_dataType, calendar);
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        // Requires an exact class match, then compares the fields. The data type itself is not
        // compared here.
        if (other == null || !JavaYearMonthDayReference.class.equals(other.getClass())) {
            return false;
        }

        JavaYearMonthDayReference otherReference = (JavaYearMonthDayReference)other;

        if (compareTo(otherReference) != 0) {
            return false;
        }

        return true;
    }

    @Override
    public int compareTo(IDataTypeReference reference) {

        if (!(reference instanceof JavaYearMonthDayReference)) {

            Log.w("YearMonthDayReference", "Attempting to compare reference of two different data types: " + JavaYearMonthDayReference.class + " - " + reference.getClass());
            // A reference of another type is ordered by the string form of the two class names,
            // after a warning is logged.
            return JavaYearMonthDayReference.class.toString().compareTo(reference.getClass().toString());
        }

        JavaYearMonthDayReference otherReference = (JavaYearMonthDayReference)reference;

        // Year decides first, then month, then day. The sign of the first non-zero difference
        // gives the order.
        int result = m_year - otherReference.m_year;
        if (result == 0) {
            result = m_month - otherReference.m_month;
        }

        if (result == 0) {
            result = m_day - otherReference.m_day;
        }

        return result;
    }

    @Override
    public int hashCode() {
        return HashCodeUtility.combineHashCodes(m_dataType.hashCode(), HashCodeUtility.getHashCode(m_year), HashCodeUtility.getHashCode(m_month), HashCodeUtility.getHashCode(m_day));
    }

    @Override
    public String toString() {
        return "YearMonthDayReference[dt=" + m_dataType + ", y=" + m_year + ", m=" + m_month + ", d=" + m_day + "]";
    }

    static JavaYearMonthDayReference create(final JavaYearMonthDayDataType dataType, final int year, final int oneBasedMonth, final int day) throws IllegalArgumentException {

        if (dataType == null) {
            throw new IllegalArgumentException();
        }

        Calendar calendar = new GregorianCalendar();
        // reject out-of-range fields instead of rolling them over
        calendar.setLenient(false);
        // Calendar months are zero-based. The range check happens when the constructor reads the
        // fields, which raises IllegalArgumentException for values such as month 13, or day 31 in
        // a 30-day month.
        calendar.set(year, oneBasedMonth - 1, day);

        return new JavaYearMonthDayReference(dataType, calendar);
    }

    protected JavaYearMonthDayReference(final JavaYearMonthDayDataType dataType, final Calendar calendar) {
        super(dataType);

        m_dataType = dataType;
        m_year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to keep m_month between 1 and 12.
        m_month = calendar.get(Calendar.MONTH) + 1;
        m_day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getDay() { return m_day;
    }

    @Override
    public int getMonth() { return m_month;
    }

    @Override
    public int getYear() { return m_year;
    }
}
