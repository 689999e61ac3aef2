/*
 * A text view that swaps its typeface for the font named by the logosFontFamily attribute, keeping
 * the style the superclass already applied. The swap is skipped in the layout editor.
 */
package com.solvolio.utility.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvolio.commonlogos.R;
import com.solvolio.digitallibrary.FontManager;

import java.util.Objects;

public class CustomFontTextView extends AppCompatTextView {
    public CustomFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LogosTextAppearance);
            String typefaceName = a.getString(R.styleable.LogosTextAppearance_logosFontFamily);
            a.recycle();

            Typeface currentTypeface = getTypeface();
            // With no typeface set, Typeface.DEFAULT supplies style 0, so FontManager is asked for
            // the normal style.
            if (currentTypeface == null)
                currentTypeface = Typeface.DEFAULT;
            int style = currentTypeface.getStyle();

            // A view that lacks logosFontFamily makes requireNonNull throw a NullPointerException
            // during construction.
            setTypeface(FontManager.createFont(Objects.requireNonNull(typefaceName), style));
        }
    }
}
