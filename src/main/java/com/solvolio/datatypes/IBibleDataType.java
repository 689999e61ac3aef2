package com.solvolio.datatypes;

/**
 * Interface for the Bible data type.
 */
public interface IBibleDataType extends IDataType
{
    /**
     * Tries to create a new Bible reference of this data type and book.
     *
     * @param osisAbbreviation The book.
     * @return IBibleReference or null if the input parameters are invalid for this data type.
     */
    IBibleReference tryCreateReference(
            IBibleDataType dataType,
            int osisAbbreviation);

    /**
     * Tries to create a new Bible reference of this data type and book.
     *
     * @param osisAbbreviation The book.
     * @param chapterNumber Chapter to create the reference to.
     * @return IBibleReference or null if the input parameters are invalid for this data type.
     */
    IBibleReference tryCreateReference(
            IBibleDataType dataType,
            int osisAbbreviation,
            Integer chapterNumber);

    /**
     * Tries to create a new Bible reference of this data type and book.
     *
     * @param osisAbbreviation The book.
     * @param chapterNumber Chapter to create the reference to.
     * @param verseNumber Verse to create the reference to.
     * @return IBibleReference or null if the input parameters are invalid for this data type.
     */
    IBibleReference tryCreateReference(
            IBibleDataType dataType,
            int osisAbbreviation,
            String chapterNumber,
            String verseNumber);

    IBibleReference tryCreateReference(
            IBibleDataType dataType,
            int osisAbbreviation,
            Integer chapterNumber,
            Integer verseNumber);

    /**
     * Tries to create a new Bible reference of this data type and book.
     *
     * @param osisAbbreviation The book.
     * @param chapterNumber Chapter to create the reference to.
     * @return IBibleReference or null if the input parameters are invalid for this data type.
     */
    IBibleReference tryCreateReference(
            IBibleDataType dataType,
            int osisAbbreviation,
            String chapterNumber);

    /**
     * Creates a new Bible reference for text rendering.
     *
     * @param dataTypeReference
     *            The data type reference relative to this data type.
     * @return The converted data type reference, or null if the data type reference could not be
     *         converted to this data type.
     */
    IBibleReference tryCreateReferenceForText(IBibleReference dataTypeReference);

    /**
     * Tries to create a Reference Range.
     *
     * @param firstDataTypeReference First Bible reference.
     * @param secondDataTypeReference Second Bible reference.
     * @return IBibleReferenceRange or null if the Bible references specified are invalid.
     */
    IBibleReferenceRange tryCreateReferenceRange(
            IBibleReference firstDataTypeReference,
            IBibleReference secondDataTypeReference);

    /**
     * Tries to create a new Reference Range with the ability to convert the references into a
     * valid range.
     */
    IBibleReferenceRange tryCreateReferenceRangeWithConversion(
            IBibleReference referenceOne,
            IBibleReference referenceTwo);

    /**
     * Gets the defined reference ranges.
     *
     * @return The Bible reference ranges.
     */
    INamedBibleReferenceRangeData[] referenceRanges();
}
