/*
 * Provides the two built-in note styles, one that highlights with a note's color and one that
 * applies no markup. It also tests whether a given style is either of them, using its style path.
 */
package com.solvolio.digitallibrary.visualmarkup;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.solvolio.core.android.ColorUtility;
import com.solvolio.sharedresourcedisplay.R;

import java.util.List;

/**
 * Like a VisualMarkupSystemStyle, but for the internal highlight and no-highlight styles.
 */
public final class VisualMarkupInternalStyle extends VisualMarkupSystemStyle
{
    /**
     * Built with no color, so its markup only forces white text.
     */
    public static final VisualMarkupInternalStyle HighlightWithColorStyleDefault = createHighlightWithStyleColor(null);
    /**
     * Has null markup, so getResourceMarkup returns null for this style.
     */
    public static final VisualMarkupInternalStyle NoHighlightStyle = new VisualMarkupInternalStyle("____noHighlight", R.string.note_no_highlight, null);

    public static VisualMarkupInternalStyle createHighlightWithStyleColor(@Nullable Integer color)
    {
        ResourceMarkup markup;
        if (color != null)
            markup = new TextEffectResourceMarkup(color, TextEffect.Highlight);
        else
            markup = null;

        // If there is no color or the color is dark, we override the font color to white.
        if (color == null || (ColorUtility.luma(color) <= 0.5))
        {
            // Reached for a null color or a luma of at most 0.5. A null color yields a group
            // holding only the white font markup, while a dark color yields the highlight plus
            // white font. Lighter colors keep the bare highlight markup.
            ResourceMarkup fontMarkup = new FontPropertiesResourceMarkup(Color.WHITE);
            List<ResourceMarkup> markupList = Lists.newArrayList();
            if (markup != null)
                markupList.add(markup);
            markupList.add(fontMarkup);
            markup = new ResourceMarkupGroup(markupList);
        }

        return new VisualMarkupInternalStyle("____highlight", R.string.note_highlight_with_note_color, markup);
    }

    public static boolean isInternalHighlightStyle(VisualMarkupNamedStyle style)
    {
        // Matches by path, so every instance from createHighlightWithStyleColor counts, whatever
        // its color.
        return style instanceof VisualMarkupInternalStyle && style.getStylePath().equals("____highlight");
    }

    public static boolean isInternalNoHighlightStyle(VisualMarkupNamedStyle style)
    {
        return style instanceof VisualMarkupInternalStyle && style.getStylePath().equals("____noHighlight");
    }

    private VisualMarkupInternalStyle(String name, int titleResourceId, ResourceMarkup resourceMarkup)
    {
        super(VisualMarkupNamedStyleCategory.Custom, name, titleResourceId, resourceMarkup);
    }
}
