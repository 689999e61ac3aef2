/*
 * Upper-cases displayed text using the locale read from the context's resources at construction,
 * leaving the underlying text unchanged.
 */
package com.solvolio.utility.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class OurAllCapsTransformationMethod implements TransformationMethod {

    private final Locale m_locale;

    public OurAllCapsTransformationMethod(Context context) {
        m_locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Null passes through; any other text becomes a plain String, so any spans are dropped.
        return source != null ? source.toString().toUpperCase(m_locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

    }

}
