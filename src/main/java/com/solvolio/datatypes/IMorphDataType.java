package com.solvolio.datatypes;

/**
 * The data type of morphology codes (see IMorphReference).
 */
public interface IMorphDataType extends IDataType {
}
