/*
 * Fixed integer codes grouped by prefix: color schemes, setting identifiers, reading column
 * counts, display feature bit flags, text selection endpoints, text expansion modes and log
 * levels. They are plain numbers rather than enums, so changing a value changes what every reader
 * of that code receives.
 */
package com.solvolio.digitallibrary;

import com.solvolio.utility.UsedByNative;

/**
 * Package-private, so only code in this package can refer to these names.
 */
@UsedByNative
final class JniConstants {
    /**
     * Color scheme codes run from 0 to 4 with no gaps.
     */
    static final int COLORSCHEME_NORMAL = 0;
    static final int COLORSCHEME_SEPIA = 1;
    static final int COLORSCHEME_LOW_LIGHT = 2;
    static final int COLORSCHEME_DIALOG = 3;
    static final int COLORSCHEME_SYSTEM = 4;

    /**
     * Setting identifiers start at 1, not 0, and run to 14.
     */
    static final int DIGITALLIBRARYSETTING_READ_THEME = 1;
    static final int DIGITALLIBRARYSETTING_READING_COLUMNS = 2;
    static final int DIGITALLIBRARYSETTING_SCALING_FACTOR = 3;
    static final int DIGITALLIBRARYSETTING_WORDS_OF_CHRIST_RED = 4;
    static final int DIGITALLIBRARYSETTING_HEADER = 5;
    static final int DIGITALLIBRARYSETTING_FOOTER = 6;
    static final int DIGITALLIBRARYSETTING_INLINE_FOOTNOTES = 7;
    static final int DIGITALLIBRARYSETTING_SCROLLING_READ_VIEW = 8;
    static final int DIGITALLIBRARYSETTING_LINE_SPACING = 9;
    static final int DIGITALLIBRARYSETTING_DEFAULT_READING_FONT = 10;
    static final int DIGITALLIBRARYSETTING_GREEK_READING_FONT = 11;
    static final int DIGITALLIBRARYSETTING_HEBREW_READING_FONT = 12;
    static final int DIGITALLIBRARYSETTING_INLINE_INTERLINEAR = 13;
    static final int DIGITALLIBRARYSETTING_TEXT_JUSTIFICATION = 14;

    /**
     * Zero is the automatic setting; each other value equals the column count its name gives.
     */
    static final int READCOLUMNS_AUTO = 0;
    static final int READCOLUMNS_ONE = 1;
    static final int READCOLUMNS_TWO = 2;
    static final int READCOLUMNS_THREE = 3;

    // Display features are bit flags
    static final int DISPLAYFEATURE_SHOW_ALL_ARTICLES = 0x01;
    static final int DISPLAYFEATURE_REMOVE_BIBLE_TEXT_FORMATTING = 0x02;
    static final int DISPLAYFEATURE_HIDE_CHAPTER_VERSE_NUMBERS = 0x04;
    static final int DISPLAYFEATURE_HIDE_FOOTNOTE_INDICATORS = 0x08;
    static final int DISPLAYFEATURE_HIDE_NON_BIBLE_TEXT = 0x10;
    static final int DISPLAYFEATURE_SHOW_VERSIFIED_PARAGRAPHS = 0x20;
    static final int DISPLAYFEATURE_LEXICON_REFORMATTING = 0x40;
    static final int DISPLAYFEATURE_HIDE_APPARATUS_INDICATORS = 0x80;
    /**
     * The highest flag is 0x100, so every feature flag fits in nine bits.
     */
    static final int DISPLAYFEATURE_REMOVE_EMBEDDED_MEDIA_LINKS = 0x100;

    /**
     * Combines four flags: 0x08 | 0x10 | 0x20 | 0x80 = 0xB8 (184).
     */
    static final int DISPLAYFEATURE_LEGACY_BIBLE_TEXT_ONLY = DISPLAYFEATURE_HIDE_FOOTNOTE_INDICATORS |
            DISPLAYFEATURE_HIDE_NON_BIBLE_TEXT |
            DISPLAYFEATURE_SHOW_VERSIFIED_PARAGRAPHS |
            DISPLAYFEATURE_HIDE_APPARATUS_INDICATORS;

    /**
     * Adds remove-formatting and hide-chapter-verse-numbers to the legacy set: 0x02 | 0x04 | 0x08
     * | 0x10 | 0x20 | 0x80 = 0xBE (190). Show-all-articles, lexicon reformatting and embedded
     * media links are outside the mask, so ANDing a feature value with it keeps only these six
     * bits.
     */
    static final int DISPLAYFEATURE_BIBLE_TEXT_ONLY_MASK = DISPLAYFEATURE_REMOVE_BIBLE_TEXT_FORMATTING |
            DISPLAYFEATURE_HIDE_CHAPTER_VERSE_NUMBERS |
            DISPLAYFEATURE_HIDE_FOOTNOTE_INDICATORS |
            DISPLAYFEATURE_HIDE_NON_BIBLE_TEXT |
            DISPLAYFEATURE_SHOW_VERSIFIED_PARAGRAPHS |
            DISPLAYFEATURE_HIDE_APPARATUS_INDICATORS;

    /**
     * NONE is 3, which equals START (1) | END (2); it is not zero.
     */
    static final int TEXTSELECTIONENDPOINT_NONE = 3;
    static final int TEXTSELECTIONENDPOINT_START = 1;
    static final int TEXTSELECTIONENDPOINT_END = 2;

    /**
     * Expansion modes run from 1 to 4; no mode has the value zero.
     */
    static final int TEXTEXPANSIONMODE_CHARACTER = 1;
    static final int TEXTEXPANSIONMODE_WORD = 2;
    static final int TEXTEXPANSIONMODE_BOUNDARY = 3;
    static final int TEXTEXPANSIONMODE_MILESTONE = 4;

    /**
     * Levels 2 to 7 equal the android.util.Log priority constants, VERBOSE through ASSERT.
     */
    static final int LOG_LEVEL_VERBOSE = 2;
    static final int LOG_LEVEL_DEBUG = 3;
    static final int LOG_LEVEL_INFO = 4;
    static final int LOG_LEVEL_WARN = 5;
    static final int LOG_LEVEL_ERROR = 6;
    static final int LOG_LEVEL_ASSERT = 7;
}
