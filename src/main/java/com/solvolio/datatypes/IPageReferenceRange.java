package com.solvolio.datatypes;

/**
 * A range of pages.
 */
public interface IPageReferenceRange extends IPageReference, IDataTypeReferenceRange {
}
