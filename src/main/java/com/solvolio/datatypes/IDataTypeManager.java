package com.solvolio.datatypes;

import com.solvolio.utility.UsedByNative;

import java.util.List;

/**
 * Interface for accessing and manipulating data types.
 */
@UsedByNative
public interface IDataTypeManager {

    /**
     * Gets the data type manager version string.
     *
     * @return The data type manager version string.
     */
    String dataTypesVersion();

    /**
     * Tries to load the specified data type reference.
     *
     * @param referenceString
     *            The data type reference text.
     * @return The data type reference was successfully loaded, otherwise null.
     */
    IDataTypeReference tryLoadReference(String referenceString);

    /**
     * Gets the specified data type.
     *
     * @param dataTypeName
     *            The data type name.
     * @return The data type.
     */
    IDataType getDataType(String dataTypeName);

    /**
     * Gets the corresponding data type for the specified alias.
     *
     * @param alias
     *            The alias.
     * @return The corresponding data type for the specified alias, otherwise null.
     */
    IDataType findDataTypeByAlias(String alias);

    /**
     * Converts the specified Year/Month/Day data type reference to a Day of Year data type reference.
     *
     * @param dataTypeReference
     *            The Year/Month/Day reference.
     * @return The corresponding Day of Year data type reference.
     */
    IDayOfYearReference convertToDayOfYearReference(IYearMonthDayReference dataTypeReference);

    /**
     * Converts the specified Day of Year data type reference to a Year/Month/Day data type reference.
     *
     * @param dataTypeReference
     *            The Day of Year reference.
     * @return The corresponding Year/Month/Day data type reference.
     */
    IYearMonthDayReference convertToYearMonthDayReference(IDayOfYearReference dataTypeReference);

    /**
     * Given a list of data type names, does it contain a generic data type?
     *
     * @param dataTypeNames the names to check.
     * @return true if the list contains a generic data type, false otherwise.
     */
    boolean hasGenericDataType(List<String> dataTypeNames);

    /**
     * Gets whether or not the data type is a generic (arbitrary parsable data with no bearing/special algorithms
     * for manipulation).
     */
    boolean isGenericDataType(String dataTypeName);

    /**
     * Given a list of data type names, does it contain a versified data type?
     *
     * @param dataTypeNames the names to check.
     * @return true if the list contains a versified data type name, false otherwise.
     */
    boolean hasVersifiedDataType(List<String> dataTypeNames);

    /**
     * Is the specified data type versified?
     */
    boolean isVersifiedDataType(String dataTypeName);

    /**
     * Given a list of data type names, does it contain a Bible data type?
     *
     * @param dataTypeNames the names to check.
     * @return true if the list contains a Bible data type name, false otherwise.
     */
    boolean hasBibleDataType(List<String> dataTypeNames);

    /**
     * Is the specified data type a Bible data type?
     */
    boolean isBibleDataType(String dataTypeName);

    /**
     * Tries to render the given reference string.
     * @param referenceString the possible reference
     */
    String BTOTryRenderReference(String referenceString);
}
