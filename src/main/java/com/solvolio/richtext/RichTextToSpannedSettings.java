package com.solvolio.richtext;

import java.util.function.BiFunction;

/**
 * Settings used when converting from RichText to Spanned.
 *
 */
public class RichTextToSpannedSettings {
    /**
     * If true, the result will use single spaced lines; paragraphs will have only one newline between
     * them instead of the default two.
     */
    public boolean singleSpaced;

    /**
     * Default font size of the text.  Only used if text does not have an explicit font size set
     * and if ignoreFontSize is false.
     */
    public Double defaultFontSize;

    /**
     * Default font family of the text.  Only used if text does not have an explicit font family
     * set.
     */
    public String defaultFontFamily;

    /**
     * Optional delegate to handle data-specific RichText elements.
     *
     * If the converter encounters a RTData, the delegate is called with the data element and whether
     * the converter is currently inside a hyperlink, and returns the span that should be used to
     * represent that data element, or null.
     */
    public BiFunction<RichTextData, Boolean, RichTextToSpannedDataSpan> richTextToSpannedDataConverter;

    /**
     * If true, formatting of the input document such as style, background color, margins,
     * indentation and font size is not applied.
     */
    public boolean ignoreFormatting;

    /**
     * If true, font sizes are not applied.  Has no effect if ignoreFormatting is true.
     */
    public boolean ignoreFontSize;

    /**
     * If true, red-letter words will be highlighted in red.  Default is false.
     */
    public boolean isRedLetterWords;

    /**
     * The red color to use.
     */
    public int redColor;
}
