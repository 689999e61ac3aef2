/*
 * Declares highlighting operations: getting and setting the active markup style by path, looking
 * up a style by path, listing recent styles, and highlighting a text range with a boolean success
 * result.
 */
package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle;

import java.util.List;

public interface IHighlightingManager
{
    VisualMarkupNamedStyle getActiveMarkupStyle();
    void setActiveMarkupStylePath(String stylePath);

    boolean createHighlightForTextRange(ResourceTextRange resourceTextRange, VisualMarkupNamedStyle namedStyle);

    VisualMarkupNamedStyle getStyleByStylePath(String stylePath);
    List<VisualMarkupNamedStyle> getRecentStyles();
}
