package com.solvolio.digitallibrary.visualmarkup;

import android.content.Context;

/**
 * Base for named markup styles. The name is deprecated but still backs the style path in
 * VisualMarkupSystemStyle and appears in toString.
 */
public abstract class VisualMarkupNamedStyle
{
    private final VisualMarkupNamedStyleCategory m_category;
    @Deprecated
    private final String m_name;

    protected VisualMarkupNamedStyle(VisualMarkupNamedStyleCategory category, @Deprecated String name)
    {
        m_category = category;
        m_name = name;
    }

    @Override
    public String toString()
    {
        return getClass().getName() +
            "[category=" + m_category +
            ", name=" + m_name +
            "]";
    }

    public VisualMarkupNamedStyleCategory getCategory()
    {
        return m_category;
    }

    @Deprecated
    public String getName()
    {
        return m_name;
    }

    /**
     * Some styles should not be previewed in the palette. This can be overridden to specify how this style should be previewed.
     * By default, VisualMarkupPreview.ApplyMarkup is returned.
     */
    public VisualMarkupPreview getMarkupPreview()
    {
        return VisualMarkupPreview.ApplyMarkup;
    }

    public abstract String getPlainTitle(Context context);

    public abstract String getStylePath();

    public abstract ResourceMarkup getResourceMarkup();
}
