/*
 * Text span that applies a given Typeface object instead of a family name; it overrides both draw
 * and measure so that layout widths match what is drawn.
 */
package com.solvolio.utility.android;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
	
    private final Typeface m_typeface;

    public CustomTypefaceSpan(Typeface typeface) {
    	super((String)null);
        m_typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
    	ds.setTypeface(m_typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
    	paint.setTypeface(m_typeface);
    }
}
