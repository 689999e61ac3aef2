package com.solvolio.datatypes;

/**
 * A range of Bible references, e.g. John 3:16-18.
 */
public interface IBibleReferenceRange extends IBibleReference, IDataTypeReferenceRange {
}
