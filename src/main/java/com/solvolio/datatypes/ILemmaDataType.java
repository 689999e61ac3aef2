package com.solvolio.datatypes;

/**
 * The data type of lemmas (see ILemmaReference).
 */
public interface ILemmaDataType extends IDataType {
}
