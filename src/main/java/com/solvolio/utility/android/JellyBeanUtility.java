package com.solvolio.utility.android;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Holding point for all the methods that make use of Jelly Bean methods introduced in API 16.
 */
@TargetApi(16)
public final class JellyBeanUtility
{
    /**
     * Sets the background of a view.
     *
     * @param view the view to set the background of.
     * @param background the drawable to set as the view's background.
     */
    public static void setBackground(View view, Drawable background)
    {
        // View.setBackground exists only from API 16. @TargetApi just silences lint, so callers
        // must check the SDK level.
        view.setBackground(background);
    }

    private JellyBeanUtility() { }
}
