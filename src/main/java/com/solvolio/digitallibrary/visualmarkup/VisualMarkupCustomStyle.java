/*
 * Describes a user-defined highlight style, identified by a palette name and a title, carrying its
 * own markup and an optional import version.
 */
package com.solvolio.digitallibrary.visualmarkup;

import android.content.Context;

import androidx.annotation.Nullable;

/** Like a VisualMarkupNamedStyle, but with stuff specific to highlights.
 */
public class VisualMarkupCustomStyle extends VisualMarkupNamedStyle
{
    private final String m_paletteName;
    private final String m_title;
    @Nullable private final String m_importVersion;
    private final ResourceMarkup m_resourceMarkup;

    public VisualMarkupCustomStyle(String stylePath, String paletteName, String title, @Nullable String importVersion, ResourceMarkup resourceMarkup)
    {
        // The stylePath given here becomes only the base name; getStylePath below builds the path
        // from the palette and title instead.
        super(VisualMarkupNamedStyleCategory.Custom, stylePath);
        m_paletteName = paletteName;
        m_title = title;
        m_importVersion = importVersion;
        m_resourceMarkup = resourceMarkup;
    }

    @Override
    public String getPlainTitle(Context context)
    {
        return m_title;
    }

    public String getPaletteTitle()
    {
        return m_paletteName;
    }

    @Override
    public String getStylePath()
    {
        // Example: palette A/B and title C\D give A\/B/C\\D, so the only unescaped slash is the
        // separator between the two parts.
        return encodePart(m_paletteName) + "/" + encodePart(m_title);
    }

    @Nullable
    public String getImportVersion()
    {
        return m_importVersion;
    }

    @Override
    public ResourceMarkup getResourceMarkup()
    {
        return m_resourceMarkup;
    }

    /**
     * Backslashes are doubled before slashes are escaped, because the other order would double the
     * backslashes just added.
     */
    private static String encodePart(String part)
    {
        // Need to escape backslashes and slashes
        return part.replace("\\", "\\\\").replace("/", "\\/");
    }
}
