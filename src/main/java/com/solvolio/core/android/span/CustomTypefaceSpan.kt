/*
 * Span that sets a given Typeface object on the paint for both drawing and measuring; the parent's
 * family name is null.
 */
package com.solvolio.core.android.span

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(private val typeface: Typeface) : TypefaceSpan(null as String?) {

    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = this.typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = this.typeface
    }
}
