/*
 * Computes a brightness from 0 to 255 from a color's red, green and blue channels, ignoring alpha.
 */
package com.solvolio.core.android;

import android.graphics.Color;

public final class ColorUtility
{
    public static int luma(int color)
    {
        return Math.round((0.3f * Color.red(color)) + (0.59f * Color.green(color)) +
                          (0.11f * Color.blue(color)));
    }
}
