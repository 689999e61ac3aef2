package com.solvolio.datatypes;

import com.solvolio.core.utility.KeepForProguard;

import java.util.Locale;

/**
 * Interface for accessing methods/properties related to the data type.
 */
@KeepForProguard
public interface IDataType {
    /**
     * Gets the name of the data type.
     *
     * @return The name of the data type.
     */
    String getName();

    /**
     * Gets the title of the data type.
     *
     * @return The title of the data type.
     */
    String getTitle();

    /**
     * Gets whether or not the data type supports parsing data type references.
     *
     * @return Whether or not data type reference parsing is supported.
     */
    boolean canParse();

    /**
     * Gets the format info associated with the current locale.
     *
     * @return The data type reference format info associated with the current locale.
     */
    IDataTypeFormatInfo getCurrentLocaleFormatInfo();

    /**
     * Gets the format info associated with the specified locale.
     *
     * @param locale
     *            The locale.
     * @return The data type reference format info associated with the specified locale.
     */
    IDataTypeFormatInfo getFormatInfo(Locale locale);

    /**
     * Gets whether or not the data type is a generic (arbitrary parsable data with no bearing/special algorithms
     * for manipulation).
     *
     * @return Whether or not the data type is generic.
     */
    boolean isGeneric();

    /**
     * Tries to load the specified data type reference.
     *
     * @param text
     *            The data type reference text.
     * @return The data type reference was successfully loaded, otherwise null.
     */
    IDataTypeReference tryLoadReference(String text);

    /**
     * Is this data or reference versified
     *
     * @return true if this data is versified.
     */
    boolean isVersified();

    /**
     * Gets whether or not this data type is internally configured to be hidden.
     *
     * @return Whether or not this data type is internally hidden.
     */
    boolean isHidden();

    /**
     * Renders the reference to the specified string for uri schemes.
     *
     * @param reference   The reference.
     * @return The rendered reference text.
     */
    String renderReferenceForUri(IDataTypeReference reference);

    /**
     * Gets the string token that is used in a uri to identify this data type.
     *
     * @return the uri alias.
     */
    String getUriAlias();
}
