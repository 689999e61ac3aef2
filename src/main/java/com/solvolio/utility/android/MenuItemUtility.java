/*
 * Loads a drawable resource for use as a menu icon and tints it solid white.
 */
package com.solvolio.utility.android;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class MenuItemUtility
{
    public static Drawable getMenuDrawable(Context context, int resId)
    {
        // Tint a mutated copy of the drawable white
        Drawable drawable = context.getDrawable(resId);
        // mutate gives this drawable its own state, so the filter doesn't tint other drawables
        // loaded from the same resource.
        drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN));
        return drawable;
    }
}
