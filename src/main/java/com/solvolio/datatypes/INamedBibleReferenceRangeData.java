package com.solvolio.datatypes;

/**
 * A named set of Bible ranges that a Bible data type offers, such as "Old Testament".
 */
public interface INamedBibleReferenceRangeData {
    String getName();

    String getTitle();

    /**
     * Hidden ranges are not offered to the user.
     */
    boolean isHidden();

    IBibleReference[] getReferences();
}
