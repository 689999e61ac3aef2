/*
 * Wraps an Android TextPaint built from a typeface, a pixel height and a bit set of traits, and
 * caches its font metrics in package-visible fields. Text is measured and drawn with the fill
 * paint and, when setStrokeColor enables it, a second outline paint that widens both the measured
 * advance and the cached metrics. Both text entry points first rewrite U+FEFF to U+200B in the
 * caller's array. The static initializer runs nativeClassInit once when the class loads, before
 * any instance exists.
 */
package com.solvolio.digitallibrary;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.solvolio.utility.UsedByNative;

@SuppressWarnings("unused")
@UsedByNative
public class Font
{
    Font(Typeface typeface, int height, int escapement)
    {
        m_paint = new TextPaint();
        m_paint.setTypeface(typeface);
        m_paint.setAntiAlias(true);
        m_paint.setColor(Color.BLACK);
        m_paint.setStyle(Paint.Style.FILL);
        // A negative height is treated like its positive counterpart, so -16 and 16 both give a
        // 16-pixel text size.
        int textHeight = Math.abs(height);
        m_paint.setTextSize(textHeight);
        // Underline
        if ((escapement & FONT_TRAIT_UNDERLINE) == FONT_TRAIT_UNDERLINE) {
            m_paint.setUnderlineText(true);
        } else {
            m_paint.setUnderlineText(false);
        }
        // Bold
        if ((escapement & Typeface.BOLD) == Typeface.BOLD) {
            // Fake bold is applied only when the bold bit is set and the typeface is not already
            // bold, so real bold faces are not thickened a second time.
            if (!typeface.isBold()) {
                m_paint.setFakeBoldText(true);
            }
        }

        Paint.FontMetrics metrics = m_paint.getFontMetrics();
        m_ascent = metrics.ascent;
        m_descent = metrics.descent;
        m_bottom = metrics.bottom;
        m_leading = metrics.leading;
        m_top = metrics.top;
    }

    float measureText (char[] text, int textLength) {
        removeBOM(text, textLength);
        float advance = 0;
        // With an outline, the advance is the wider of the stroke and fill measurements, because
        // the stroke can reach past the filled glyphs.
        if (m_paintStroke != null)
            advance = Math.max(m_paintStroke.measureText(text, 0, textLength), m_paint.measureText(text, 0, textLength));
        else
            advance = m_paint.measureText(text, 0, textLength);
        return advance;
    }

    void scriptExtTextOut (char[] text, int textLength, int x, int y, Canvas canvas) {
        removeBOM(text, textLength);
        canvas.drawText(text, 0, textLength, x, y, m_paint);
        if (m_paintStroke != null) {
            canvas.drawText(text, 0, textLength, x, y, m_paintStroke);
        }
    }

    /**
     * Edits the caller's array in place for the first textLength characters. The lock is on the
     * Font class, so concurrent calls from any instances run one at a time.
     */
    private synchronized static void removeBOM(char[] text, int textLength) {
        for (int i=0; i < textLength; i++) {
            if (text[i] == '\uFEFF')
                text[i] = '\u200B';
        }
    }

    void setColor(int color)
    {
        m_paint.setColor(color);
    }

    void setStrokeColor(boolean enable, int color)
    {
        if (!enable) {
            // Disabling the outline resets the metrics to the fill paint's own values, which
            // undoes any widening done when the outline was created.
            m_paintStroke = null;

            Paint.FontMetrics metrics = m_paint.getFontMetrics();
            m_ascent = metrics.ascent;
            m_descent = metrics.descent;
            m_bottom = metrics.bottom;
            m_leading = metrics.leading;
            m_top = metrics.top;
        } else {
            if (m_paintStroke == null) {
                m_paintStroke = new TextPaint(m_paint);
                m_paintStroke.setStyle (Paint.Style.STROKE);
                // Stroke width scales with text size: a 20-pixel font gets a 20 × 0.045 =
                // 0.9-pixel outline.
                final float strokeWidth = m_paintStroke.getTextSize() * STROKE_WIDTH_FACTOR_TO_TEXT_SIZE;
                m_paintStroke.setStrokeWidth (strokeWidth);

                Paint.FontMetrics metrics = m_paintStroke.getFontMetrics();
                // Each cached metric takes the stroke paint's value only where that value is
                // numerically greater. This happens once per outline, because later calls with
                // enable set only change the color.
                if (metrics.ascent > m_ascent)
                    m_ascent = metrics.ascent;
                if (metrics.descent > m_descent)
                    m_descent = metrics.descent;
                if (metrics.bottom > m_bottom)
                    m_bottom = metrics.bottom;
                if (metrics.leading > m_leading)
                    m_leading = metrics.leading;
                if (metrics.top > m_top)
                    m_top = metrics.top;
            }

            m_paintStroke.setColor(color);
        }
    }

    @Override
    public String toString()
    {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Font(ascent=");
        stringBuilder.append(m_ascent);
        stringBuilder.append(", descent=");
        stringBuilder.append(m_descent);
        stringBuilder.append(", bottom=");
        stringBuilder.append(m_bottom);
        stringBuilder.append(", leading=");
        stringBuilder.append(m_leading);
        stringBuilder.append(", top=");
        stringBuilder.append(m_top);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    private static native void nativeClassInit();
    static
    {
        nativeClassInit();
    }

    private static byte[] s_charDirections;

    private static final String TAG = "Font";
    private static final int FONT_TRAIT_UNDERLINE = 0x00000010;
    private static final float STROKE_WIDTH_FACTOR_TO_TEXT_SIZE = 0.045f;

    private TextPaint m_paint;
    private TextPaint m_paintStroke;

    float m_leading;
    float m_top;
    float m_ascent;
    float m_descent;
    float m_bottom;
}
