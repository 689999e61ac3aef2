/*
 * Represents a palette in the Custom style category whose styles are the list given to the
 * constructor. The same list reference is stored and returned, so later changes to that list show
 * in getPaletteStyles.
 */
package com.solvolio.documents.digitallibrary.visualmarkup;

import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyleCategory;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupPalette;

import java.util.List;

public class VisualMarkupCustomPalette extends VisualMarkupPalette
{
    private final List<VisualMarkupNamedStyle> m_styles;

    public VisualMarkupCustomPalette(String name, List<VisualMarkupNamedStyle> styles)
    {
        super(VisualMarkupNamedStyleCategory.Custom, name);

        m_styles = styles;
    }

    @Override
    public List<VisualMarkupNamedStyle> getPaletteStyles()
    {
        return m_styles;
    }
}
