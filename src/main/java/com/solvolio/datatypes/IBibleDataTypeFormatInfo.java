package com.solvolio.datatypes;

/**
 * Locale formatting of Bible references, with shorter renderings and book titles.
 */
public interface IBibleDataTypeFormatInfo extends IDataTypeFormatInfo {
    String renderPlainTextMedium(IDataTypeReference reference);

    String renderPlainTextShort(IDataTypeReference reference);

    /**
     * Null for a book number the data type does not have.
     */
    IBibleBookFormatInfo getBookFormatInfoForBookNumber(int bookNumber);
}
