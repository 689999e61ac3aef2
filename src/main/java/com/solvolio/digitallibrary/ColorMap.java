/*
 * Wraps three colors that native code computes for a display color scheme. createColorMap passes
 * the scheme's constant and an empty three-slot array to the native call, and builds an instance
 * only when that call reports success; otherwise it returns null. The getters read fixed slots of
 * that array. adjustBrightness is a standalone helper that lightens any ARGB color.
 */
package com.solvolio.digitallibrary;

import android.graphics.Color;

import com.solvolio.utility.UsedByNative;

@SuppressWarnings("SameParameterValue")
@UsedByNative
public final class ColorMap
{
    // Indices into the color map array filled by the native code
    private static final int COLOR_MAP_BACKGROUND = 0;
    private static final int COLOR_MAP_TEXT = 1;
    private static final int COLOR_MAP_RED_LETTER_TEXT = 2;

    public static ColorMap createColorMap(ResourceDisplaySettings.ColorScheme colorScheme)
    {
        // Sized to hold exactly the three slots indexed by the COLOR_MAP_ constants; the native
        // call writes into it in place.
        int[] colorMap = new int[3];
        if (createColorMapNative(colorScheme.toConstant(), colorMap))
            return new ColorMap(colorScheme, colorMap);

        return null;
    }

    public int getBackgroundColor()
    {
        return m_colorMap[COLOR_MAP_BACKGROUND];
    }

    public int getRedLetterTextColor()
    {
        return m_colorMap[COLOR_MAP_RED_LETTER_TEXT];
    }

    public int getTextColor()
    {
        return m_colorMap[COLOR_MAP_TEXT];
    }

    ResourceDisplaySettings.ColorScheme getColorScheme()
    {
        return m_colorScheme;
    }

    public static int adjustBrightness(int color)
    {
        float[] colorHSV = new float[3];
        Color.colorToHSV(color, colorHSV);

        // Move the HSV value halfway toward full brightness
        float value = colorHSV[2];
        // Example: a value of 0.4 becomes 0.4 + 0.6 / 2 = 0.7, while hue, saturation and alpha are
        // kept.
        colorHSV[2] = Math.min(1.0f, value + (1.0f - value) / 2.0f);

        return Color.HSVToColor(Color.alpha(color), colorHSV);
    }

    private ColorMap(ResourceDisplaySettings.ColorScheme colorScheme, int[] colorMap)
    {
        m_colorScheme = colorScheme;
        m_colorMap = colorMap;
    }

    private static native boolean createColorMapNative(int dCreateLibraryResourcesRenderingProperties_ColorMap, int[] colorMap);

    private final ResourceDisplaySettings.ColorScheme m_colorScheme;
    private final int[] m_colorMap;
}
