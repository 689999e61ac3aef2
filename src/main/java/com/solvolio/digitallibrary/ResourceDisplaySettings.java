/*
 * Defines the display settings a reader view consumes. Subclasses supply each value through the
 * abstract getters. This class adds integer codes for the enums, a color map derived from the
 * scheme, and a synchronized listener list that subclasses fire through notifyOnSettingChanged.
 * Loading the class runs a static block that must succeed before any instance can exist.
 */
package com.solvolio.digitallibrary;

import com.google.common.collect.Lists;
import com.solvolio.utility.UsedByNative;

import java.util.List;

@UsedByNative
public abstract class ResourceDisplaySettings {

    static {
        // The library singleton is requested before nativeClassInit runs. If that call returns
        // false, the RuntimeException aborts static initialization, so the JVM reports
        // ExceptionInInitializerError and the class cannot be used.
        LogosCoreJniLibrary.getInstance();
        if (!nativeClassInit())
            throw new RuntimeException("native init failed");
    }

    public interface OnDigitalLibrarySettingChanged {
        void settingChanged(DigitalLibrarySettings settingChanged);
    }

    /**
     * The codes are not in declaration order, so ordinal() does not match them; convert only
     * through toConstant and fromConstant.
     */
    public enum ColorScheme {

        NORMAL(0),
        DIALOG(3),
        SEPIA(1),
        LOW_LIGHT(2),
        SYSTEM(4);
        
        private final int m_value;
        ColorScheme(int value) { m_value = value; }
        int toConstant() { return m_value; }
        /**
         * Searches values() one by one: fromConstant(3) returns DIALOG, while a code with no
         * member, such as 5, throws IllegalArgumentException.
         */
        public static ColorScheme fromConstant(int constant)
        {
            ColorScheme[] colorSchemes = ColorScheme.values();
            for (ColorScheme colorScheme : colorSchemes)
            {
                if (colorScheme.toConstant() == constant)
                {
                    return colorScheme;
                }
            }

            throw new IllegalArgumentException("Constant " + constant + " was not found.");
        }
    }

    public enum ReadColumns {
        AUTO(0), ONE(1), TWO(2), THREE(3);

        public final int intValue;
        ReadColumns(int value) { intValue = value; }
    }

    public enum TextSelectionEndpoint {
        START(1),
        END(2),
        NONE(3);

        final int m_value;
        TextSelectionEndpoint(int value) { m_value = value; }
        final int toConstant() { return m_value; }
    }

    public enum TextExpansionMode {
        CHARACTER(1),
        WORD(2),
        BOUNDARY(3),
        MILESTONE(4);

        final int m_value;
        TextExpansionMode(int value) { m_value = value; }
        final int toConstant() { return m_value; }
    }

    public enum DigitalLibrarySettings {

        READ_THEME(1),
        READING_COLUMNS(2),
        SCROLLING_READ_VIEW(8),
        SCALING_FACTOR_2(3),
        WORDS_OF_CHRIST_RED(4),
        INLINE_FOOTNOTES(7),
        LINE_SPACING_2(9),
        DEFAULT_READING_FONT(10),
        GREEK_READING_FONT(11),
        HEBREW_READING_FONT(12),
        INLINE_INTERLINEAR(13),
        TEXT_JUSTIFICATION(14);

        final int m_value;
        DigitalLibrarySettings(int value) { m_value = value; }
        final int toConstant() { return m_value; }
    }

    /**
     * Each code is a distinct power of two, so several features can be ORed into one int mask
     * without overlap; for example SHOW_ALL_ARTICLES with HIDE_NON_BIBLE_TEXT gives 17.
     */
    public enum DisplayFeature {

        SHOW_ALL_ARTICLES(1),
        REMOVE_BIBLE_TEXT_FORMATTING(2),
        HIDE_CHAPTER_VERSE_NUMBERS(4),
        HIDE_FOOTNOTE_INDICATORS(8),
        HIDE_NON_BIBLE_TEXT(16),
        SHOW_VERSIFIED_PARAGRAPHS(32),
        LEXICON_REFORMATTING(64),
        HIDE_APPARATUS_INDICATORS(128),
        REMOVE_EMBEDDED_MEDIA_LINKS(256);

        final int m_value;
        DisplayFeature(int value) { m_value = value; }
        public final int toConstant() { return m_value; }
    }

    /**
     * The three listener methods guard this list with its own monitor. Duplicates are kept, so a
     * listener added twice is called twice, and remove drops one occurrence.
     */
    private List<OnDigitalLibrarySettingChanged> m_changeListeners = Lists.newArrayList();

    private static native boolean nativeClassInit();

    public abstract ReadColumns getReadColumns();
    public abstract boolean getIsScrollingReadView();
    public abstract ColorScheme getColorScheme();
    public abstract FontManager.StockFontFace getFontFace();
    public abstract String getDefaultFont();
    public abstract String getGreekFont();
    public abstract String getHebrewFont();
    public abstract float getTextScale();
    public abstract float getLineSpacing();
    public abstract boolean getShowWordsOfChristRed();
    public abstract boolean getShowInlineFootnotes();
    public abstract boolean getTextJustificationEnabled();

    public ColorMap getColorMap() {
        return ColorMap.createColorMap(getColorScheme());
    }

    public void addOnSettingChanged(OnDigitalLibrarySettingChanged listener) {
        synchronized (m_changeListeners) {
            m_changeListeners.add(listener);
        }
    }

    public void removeOnSettingChanged(OnDigitalLibrarySettingChanged listener) {
        synchronized (m_changeListeners) {
            m_changeListeners.remove(listener);
        }
    }

    /**
     * Listeners run on the caller's thread while the lock is held, so a listener must not add or
     * remove listeners from inside settingChanged, because that changes the list mid-iteration.
     */
    protected void notifyOnSettingChanged(DigitalLibrarySettings setting) {
        synchronized (m_changeListeners) {
            for (OnDigitalLibrarySettingChanged listener : m_changeListeners) {
                listener.settingChanged(setting);
            }
        }
    }

    /**
     * Package-level int views of the enums: TWO yields 2, and SEPIA yields 1, which is its own
     * code rather than its ordinal.
     */
    int getReadColumnsConstant() { return getReadColumns().intValue; }

    int getColorSchemeConstant() { return getColorScheme().toConstant(); }
}
