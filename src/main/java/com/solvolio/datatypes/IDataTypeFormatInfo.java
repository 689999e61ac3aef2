package com.solvolio.datatypes;

import java.util.Locale;

/**
 * Data type reference format info.
 */
public interface IDataTypeFormatInfo {
    /**
     * Gets the underlying data type.
     *
     * @return The underlying data type.
     */
    IDataType getDataType();

    /**
     * Gets the locale used for the data type info.
     *
     * @return The actual locale to be using for the data type info.
     */
    Locale getLocale();

    /**
     * Parses the specified string representation into the corresponding data type reference format.
     *
     * @param text
     *            The data type reference text.
     * @return The data type reference, or null if the string representation is invalid for the corresponding data type.
     */
    IDataTypeReference parseReference(String text);

    /**
     * Renders the specified data type reference into a plain-text string.
     *
     * @param reference
     *            The data type reference.
     * @return The string representation.
     */
    String renderPlainText(IDataTypeReference reference);

    String renderPlainTextMedium(IDataTypeReference reference);

    String renderPlainTextShort(IDataTypeReference reference);

    /**
     * Gets the title of the data type format.
     *
     * @return The title of the data type format.
     */
    String getTitle();
}
