/*
 * Names the five options of the Bible text only filter, and each name forms part of its option's
 * preference key.
 */
package com.solvolio.digitallibrary.visualmarkup.bibletext;

/**
 * Identifies a filter option
 **/
public enum BibleTextOnlyUserVisualFilterOptionKind {
    BibleTextFormatting,

    ChapterVerseNumbers,
    FootnoteIndicators,
    NonBibleText,
    OneVersePerLine
}
