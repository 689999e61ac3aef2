/*
 * Converts between density-independent, scale-independent and raw pixel units, using display
 * metrics captured once by init. Until init runs, density is 1 and scaled density is 0.
 */
package com.solvolio.utility.android;

import android.util.DisplayMetrics;
import android.view.Display;

public class LengthUtility {
    private static float s_density = 1f;
    private static int s_densityDpi = DisplayMetrics.DENSITY_DEFAULT;
    private static float s_scaledDensity = 0f;
    private static float s_minimumPinchDistance = 10f;

    public static void init(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        s_density = metrics.density;
        s_scaledDensity = metrics.scaledDensity;
        s_densityDpi = metrics.densityDpi;
    }

    public static int scaleDipToPx(int dipPixels) {
        // Rounded to the nearest pixel: at density 1.5, 15 dp gives 22.5, which rounds to 23.
        return Math.round(dipPixels * s_density);
    }

    public static int scalePxToDip(int pixels) {
        return Math.round(pixels / s_density);
    }

    public static int scaleSpToPx(int spPixels) {
        return Math.round(spPixels * s_scaledDensity);
    }

    public static int scalePxToSp(int pixels) {
        // Before init, dividing by a scaled density of 0 yields infinity or NaN, which Math.round
        // turns into Integer.MAX_VALUE or 0.
        return Math.round(pixels / s_scaledDensity);
    }

    public static float getDeviceDensity() {
        return s_density;
    }

    public static int getDeviceDensityDpi() {
        return s_densityDpi;
    }

    public static float getMinimumPinchDistance() {
        return s_minimumPinchDistance;
    }
}
