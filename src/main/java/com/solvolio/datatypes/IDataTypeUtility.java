package com.solvolio.datatypes;

import java.util.List;

/**
 * Instance-level access to Bible range creation. DataTypeUtility implements it by delegating to
 * its static approximation method, which may return a single reference or null.
 */
public interface IDataTypeUtility {
    /**
     * Create a bible reference range from the given references.
     *
     * @param references all the references in this range
     * @return the complete Bible reference range.
     */
    IBibleReference createBibleReferenceRange(List<? extends IDataTypeReference> references);
}
