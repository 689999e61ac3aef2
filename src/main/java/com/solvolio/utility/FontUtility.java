package com.solvolio.utility;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.Keep;

import com.google.common.base.Objects;
import com.solvolio.core.android.span.CustomTypefaceSpan;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.FontManager;

@Keep
public final class FontUtility {
    public static final double DEFAULT_RESOURCE_FONT_POINTS = 12.0;

    private static final float POINTS_PER_INCH = 72.0f;
    private static final float TWIPS_PER_INCH = 1440.0f;
    private static final float TWIPS_PER_POINT = 20.0f;      // 1440 per inch / 72 points per inch

    /**
     * Converts points to pixels based on resource font size using DEFAULT_RESOURCE_FONT_POINTS
     */
    public static float defaultPointsToPixels(float pixelsPerInch) {
        // At 160 pixels per inch, 12 points give 12 * 160 / 72 ≈ 26.67 pixels.
        return pointsToPixels(DEFAULT_RESOURCE_FONT_POINTS, pixelsPerInch);
    }

    /**
     * A convenience method that delegates to the float version of this method.
     */
    public static float pointsToPixels(double points, float pixelsPerInch) {
        return pointsToPixels((float)points, pixelsPerInch);
    }

    public static float pointsToPixels(float points, float pixelsPerInch) {
        // For example, 9 points at 320 pixels per inch give 9 * 320 / 72 = 40 pixels.
        return (points * pixelsPerInch) / POINTS_PER_INCH;
    }

    /**
     * A convenience method that delegates to the float version of this method.
     */
    public static float twipsToInches(double twips) {
        return twipsToInches((float) twips);
    }

    public static float twipsToInches(float twips) {
        return twips / TWIPS_PER_INCH;
    }

    /**
     * A convenience method that delegates to the float version of this method.
     */
    public static float twipsToPixels(double twips, float pixelsPerInch) {
        return twipsToPixels((float)twips, pixelsPerInch);
    }

    public static float twipsToPixels(float twips, float pixelsPerInch) {
        // 1440 twips make one inch, so 720 twips at 320 pixels per inch give 160 pixels.
        return (twips * pixelsPerInch) / TWIPS_PER_INCH;
    }

    /**
     * Displays the text in the best available font(s) for each language.
     *
     * @param text Text to render
     * @param defaultTypeface Typeface applied to ranges that have no best font, may be null
     * @param style Font style to apply to the text (Typeface.BOLD, etc)
     * @return text, styled with spans using the best linked font
     */
    public static CharSequence renderWithBestFonts(CharSequence text, Typeface defaultTypeface, int style) {
        // Null is passed back unchanged rather than turned into an empty string.
        if (text == null) {
            return text;
        }

        // Spans are set on a copy, so the caller's text is never modified.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        int length = text.length();

        String lastFont = null;
        int index = 0;
        int spanStartIndex = 0;
        Character.UnicodeBlock lastBlock = null;
        while (index < length) {
            char c = text.charAt(index);
            Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
            // A combining mark never starts a new run, so it keeps the font of the base character
            // before it; the font lookup only happens when the block changes.
            if (block != lastBlock && !StringUtility.isCombiningMark(block)) {
                lastBlock = block;
                // the appropriate text rendering font for the Unicode block
                String font = FontManager.getBestFontForUnicodeBlock(block);
                // Adjacent blocks that map to the same font merge into one run. A null font means
                // the run gets defaultTypeface, or no span at all when that is null too.
                if (!Objects.equal(font, lastFont)) {
                    // font changed. Set span for previous range
                    if (lastFont != null) {
                        applyCustomTypeface(spannable, lastFont, style, spanStartIndex, index);
                    } else if (defaultTypeface != null) {
                        applyCustomTypeface(spannable, defaultTypeface, style, spanStartIndex, index);
                    }
                    lastFont = font;
                    spanStartIndex = index;
                }
            }
            index ++;
        }

        // The loop never closes the final run, so it is applied here; empty text skips this
        // because spanStartIndex and length are both 0.
        if (spanStartIndex != length) {
            if (lastFont != null) {
                applyCustomTypeface(spannable, lastFont, style, spanStartIndex, length);
            } else if (defaultTypeface != null) {
                applyCustomTypeface(spannable, defaultTypeface, style, spanStartIndex, length);
            }
        }

        return spannable;
    }

    /**
     * Overload of rendering the text in the best available font(s) for each language that uses
     * the normal style, and does not paint a default font as a Span.
     */
    public static CharSequence renderWithBestFonts(CharSequence text) {
        return renderWithBestFonts(text, null, Typeface.NORMAL);
    }

    private static void applyCustomTypeface(SpannableStringBuilder spannable, String fontFile, int style,
                                            int start, int end) {
        // Each run gets its own typeface from FontManager, created in the requested style.
        applyCustomTypeface(spannable, FontManager.createFont(fontFile, style), style, start, end);
    }

    private static void applyCustomTypeface(SpannableStringBuilder spannable, Typeface font, int style,
                                            int start, int end) {
        // With exclusive-exclusive spans, text inserted at a run's edges does not pick up its
        // typeface.
        spannable.setSpan(
                new CustomTypefaceSpan(font),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private FontUtility() {
    }
}
