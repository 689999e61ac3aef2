package com.solvolio.datatypes;

/**
 * The data type of calendar dates.
 */
public interface IYearMonthDayDataType extends IDataType {
}
