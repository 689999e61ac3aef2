/*
 * Tints a drawable with the theme's backgroundColor attribute by multiplying the drawable's pixels
 * with that color, so one drawable resource follows the current theme.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class SignalsViewUtility {
  public static Drawable createThemedBackground(Context context, int drawableId) {
    TypedArray attrArray = context.obtainStyledAttributes(new int[]{R.attr.backgroundColor});
    // Index 0 refers to the only attribute requested; when the theme does not define it, Color.RED
    // is used instead.
    int backgroundColor = attrArray.getColor(0, Color.RED);
    attrArray.recycle();

    Drawable background = ContextCompat.getDrawable(context, drawableId);
    background.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY));
    return background;
  }
}
