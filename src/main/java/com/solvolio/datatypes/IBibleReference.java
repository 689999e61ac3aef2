package com.solvolio.datatypes;

/**
 * Interface to be implemented by all Bible data types.
 */
public interface IBibleReference extends IDataTypeReference
{
    /**
     * Gets the Book.
     *
     * @return The book.
     */
    int getBook();

    /**
     * Gets the Chapter in the form of a string value.
     *
     * @return Chapter.
     */
    String getChapter();

    /**
     * Gets the Verse in the form of a string value.
     *
     * @return Verse.
     */
    String getVerse();

    /**
     * Converts this reference to the specified Bible data type if possible.
     *
     * @param bibleDataType
     *            The target Bible data type.
     * @return Bible reference, or null if the current reference could not be converted.
     */
    IBibleReference convertToBibleDataType(IBibleDataType bibleDataType);

    /**
     * Gets the Bible reference at the first verse of the book and chapter of the specified
     * Bible reference.
     *
     * @return The new reference at the first verse.
     */
    IBibleReference getBibleReferenceAtFirstVerse();

    /**
     * Gets the next verse for the given Bible reference.
     *
     * @return A new reference with the chapter:verse now at the next verse.
     */
    IBibleReference getBibleReferenceAtNextVerse();

    /**
     * Gets the previous verse for the given Bible reference.
     *
     * @return A new reference with the chapter:verse now at the previous verse.
     */
    IBibleReference getBibleReferenceAtPreviousVerse();

    /**
     * Gets the short link form for the given Bible reference.
     * 
     * @return The short link form.
     */
    String getShortLinkForm();

    /**
     * Gets the Bible reference at the last verse of the book and chapter of the specified Bible
     * reference.
     *
     * @return A new reference at the last known chapter:verse
     */
    IBibleReference getBibleReferenceAtLastVerse();

    /**
     * Gets the associated IBibleDataType.
     *
     * @return The Bible data type associated with this reference.
     */
    IBibleDataType getBibleDataType();
}
