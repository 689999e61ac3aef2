package com.solvolio.datatypes;

/**
 * A day of the year without a year, e.g. for devotionals: a month, an optional day and an
 * optional reading of that day.
 */
public interface IDayOfYearReference extends IDataTypeReference {
    int getMonth();

    Integer getDay();

    Integer getReading();
}
