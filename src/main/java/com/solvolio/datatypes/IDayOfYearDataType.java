package com.solvolio.datatypes;

/**
 * The data type of days of the year.
 */
public interface IDayOfYearDataType extends IDataType {
    /**
     * Null when the month, day and reading do not name a valid day.
     */
    IDayOfYearReference tryCreateReference(IDayOfYearDataType dataType, int month, Integer day, Integer reading);
}
