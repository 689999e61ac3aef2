package com.solvolio.datatypes;

/**
 * A reference that spans from a start reference to an end reference.
 */
public interface IDataTypeReferenceRange extends IDataTypeReference {
    IDataTypeReference getStartReference();

    IDataTypeReference getEndReference();
}
