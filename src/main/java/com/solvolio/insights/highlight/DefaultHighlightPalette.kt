/*
 * Supplies a fixed set of system markup styles as highlight choices by implementing
 * HighlightPalette. Each style is fetched from VisualMarkupPalette by its path name. Callers
 * receive them in list order: highlighter colours first, then bold text, underlines, margin marks,
 * brackets, boxes and the exclamation mark.
 */
package com.solvolio.insights.highlight

import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupPalette

class DefaultHighlightPalette : HighlightPalette {
    /**
     * This is a getter, not a stored value, so every read of styles builds a new list and repeats
     * all twenty lookups. Callers that read it often pay that cost each time.
     */
    override val styles: List<VisualMarkupNamedStyle>
        get() = listOf(
            VisualMarkupPalette.getSystemStyleByPath("YellowHighlighter"),
            VisualMarkupPalette.getSystemStyleByPath("BlueHighlighter"),
            VisualMarkupPalette.getSystemStyleByPath("GreenHighlighter"),
            VisualMarkupPalette.getSystemStyleByPath("OrangeHighlighter"),
            VisualMarkupPalette.getSystemStyleByPath("PurpleHighlighter"),
            VisualMarkupPalette.getSystemStyleByPath("RedHighlighter"),
            VisualMarkupPalette.getSystemStyleByPath("PinkHighlighter"),
            VisualMarkupPalette.getSystemStyleByPath("GrayHighlighter"),
            VisualMarkupPalette.getSystemStyleByPath("BrownHighlighter"),
            VisualMarkupPalette.getSystemStyleByPath("BoldText"),
            VisualMarkupPalette.getSystemStyleByPath("RedUnderline"),
            VisualMarkupPalette.getSystemStyleByPath("BlueUnderline"),
            VisualMarkupPalette.getSystemStyleByPath("GreenUnderline"),
            VisualMarkupPalette.getSystemStyleByPath("OrangeWavyUnderline"),
            VisualMarkupPalette.getSystemStyleByPath("LeftMarginBarRed"),
            VisualMarkupPalette.getSystemStyleByPath("LeftMarginPointer"),
            VisualMarkupPalette.getSystemStyleByPath("Brackets"),
            VisualMarkupPalette.getSystemStyleByPath("Box"),
            VisualMarkupPalette.getSystemStyleByPath("DoubleBox"),
            VisualMarkupPalette.getSystemStyleByPath("Exclamation"),
        )
}
