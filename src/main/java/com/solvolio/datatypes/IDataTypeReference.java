package com.solvolio.datatypes;

/**
 * A reference in some data type, such as a Bible verse, a page or a date. References compare
 * within their data type and render as text in the current locale.
 */
public interface IDataTypeReference extends Comparable<IDataTypeReference> {
    IDataType getDataType();

    String getDataTypeName();

    /**
     * Compares without converting either reference to the other's data type. With rangesFirst, a
     * range sorts before a single reference at the same start.
     */
    int compareToUnconvertedDataTypeReference(IDataTypeReference other, boolean rangesFirst);

    /**
     * True when the references overlap once converted to a common data type.
     */
    boolean intersectsWithConversion(IDataTypeReference other);

    String renderCurrentLocalePlainText();

    String renderCurrentLocalePlainTextMedium();

    String renderCurrentLocalePlainTextShort();

    /**
     * The reference in its saved form, which the data type manager loads back.
     */
    String saveToString();
}
