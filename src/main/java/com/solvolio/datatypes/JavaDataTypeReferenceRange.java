package com.solvolio.datatypes;

/**
 * A range implemented in Java, whose start and end are Java references.
 */
public interface JavaDataTypeReferenceRange extends IDataTypeReferenceRange {
}
