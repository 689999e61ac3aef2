package com.solvolio.datatypes;

/**
 * A range of days of the year.
 */
public interface IDayOfYearReferenceRange extends IDayOfYearReference, IDataTypeReferenceRange {
}
