/*
 * Finds the Activity behind a Context and reads single theme attributes as a color, color list or
 * drawable.
 */
package com.solvolio.core.android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public final class ContextUtility
{
    private ContextUtility() { }

    /**
     * Unwraps ContextWrapper base contexts until an Activity is found; a null context returns
     * null, and any context in the chain that is neither an Activity nor a wrapper throws
     * IllegalStateException.
     */
    public static Activity getActivity(Context context)
    {
        if (context == null)
        {
            return null;
        }

        Context current = context;
        while (!(current instanceof Activity))
        {
            if (!(current instanceof ContextWrapper))
            {
                throw new IllegalStateException("Unsupported context: " + context);
            }
            current = ((ContextWrapper) current).getBaseContext();
        }

        return (Activity) current;
    }

    public static int obtainStyledColorAttribute(Context context, int attr)
    {
        // Each reader requests exactly one attribute, so its value is always at index 0, and the
        // TypedArray is recycled after the read.
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, 0xFFFF0000);   // RED = bug detector
        a.recycle();
        return color;
    }

    public static ColorStateList obtainStyledColorStateListAttribute(Context context, int attr)
    {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        ColorStateList colorStateList = a.getColorStateList(0);
        a.recycle();
        return colorStateList;
    }

    public static Drawable obtainStyledDrawable(Context context, int attr)
    {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }
}
