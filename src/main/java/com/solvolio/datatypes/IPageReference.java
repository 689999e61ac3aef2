package com.solvolio.datatypes;

/**
 * A page of a printed edition.
 */
public interface IPageReference extends IDataTypeReference {
}
