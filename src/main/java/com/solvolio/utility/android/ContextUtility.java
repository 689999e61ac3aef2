package com.solvolio.utility.android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Provides utility functionality for context.
 * 
 */
public final class ContextUtility
{
    /**
     * Obtains the activity from the specified context.
     * 
     * @param context
     *      The context to obtain its activity.
     * 
     * @return
     *      The obtained activity.
     */
    public static Activity getActivity(Context context)
    {
        // Null in gives null out, but a context that never unwraps to an Activity throws.
        if (context == null)
            return null;
        Context current = context;
        // Unwraps ContextWrapper layers until an Activity is found. A chain ending in a context
        // that is neither an Activity nor a wrapper throws instead of returning null.
        for (;;)
        {
            if (current instanceof Activity)
                return (Activity) current;
            if (current instanceof ContextWrapper)
                current = ((ContextWrapper)current).getBaseContext();
            else
                throw new IllegalStateException("Unsupported context: " + context);
        }
    }

    /**
     * Obtains a color integer for the specified attribute.
     * 
     * @param context
     *      The context to obtain the attribute for.
     * @param attribId
     *      The id of the attribute.
     *      
     * @return
     *      The color integer for the specified attribute.
     */
    public static int obtainStyledColorAttribute(Context context, int attribId)
    {
        TypedArray a = context.obtainStyledAttributes(new int[] { attribId });
        // Red is returned when the theme does not define the attribute.
        int color = a.getColor(0, Color.RED);
        // The array is released here and must not be read afterwards.
        a.recycle();
        return color;
    }

    /**
     * Obtains an integer dimension for the specified attribute.
     * 
     * @param context
     *      The context to obtain the attribute for.
     * @param attribId
     *      The id of the attribute.
     *      
     * @return
     *      The integer dimension for the specified attribute.
     */
    public static int obtainStyledIntegerDimension(Context context, int attribId)
    {
        TypedArray a = context.obtainStyledAttributes(new int[] { attribId });
        // The dimension comes back in pixels and is truncated, so 10.7 px gives 10; an undefined
        // attribute gives 0.
        int color = (int)a.getDimension(0, 0);
        a.recycle();
        return color;
    }

    /**
     * Obtains a drawable for the specified attribute.
     * 
     * @param context
     *      The context to obtain the attribute for.
     * @param attribId
     *      The id of the attribute.
     *      
     * @return
     *      The drawable for the specified attribute.
     */
    public static Drawable obtainStyledDrawable(Context context, int attribId)
    {
        TypedArray a = context.obtainStyledAttributes(new int[] { attribId });
        // Null when the theme does not define the attribute.
        Drawable result = a.getDrawable(0);
        a.recycle();
        return result;
    }

    /**
     * Prevents construction since this class provides only static helper functions.
     */
    private ContextUtility()
    {
    }
}
