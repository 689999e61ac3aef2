package com.solvolio.datatypes;

/**
 * The data type of printed pages.
 */
public interface IPageDataType extends IDataType {
    /**
     * Null when the pages do not form a valid range.
     */
    IPageReferenceRange tryCreateReferenceRange(IPageReference start, IPageReference end);
}
