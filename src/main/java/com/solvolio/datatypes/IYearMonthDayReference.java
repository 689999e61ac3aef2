package com.solvolio.datatypes;

/**
 * A calendar date.
 */
public interface IYearMonthDayReference extends IDataTypeReference {
    int getYear();

    int getMonth();

    int getDay();

    /**
     * The next day.
     */
    IYearMonthDayReference tomorrow();
}
