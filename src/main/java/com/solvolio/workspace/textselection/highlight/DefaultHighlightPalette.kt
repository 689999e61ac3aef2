/*
 * Supplies a fixed highlight palette of twenty system visual-markup styles, each looked up by its
 * path name. The list starts with nine colored highlighters. It goes on with bold text, four
 * underlines, two left-margin marks, brackets, two box styles and an exclamation style.
 */
package com.solvolio.workspace.textselection.highlight

import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupPalette

class DefaultHighlightPalette : HighlightPalette {

    /**
     * The getter builds a new list on every read and calls getSystemStyleByPath again for each
     * path. Callers therefore never share one list instance. The entries always come in the order
     * written here, so a new style is added by putting its path at the wanted position.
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
            VisualMarkupPalette.getSystemStyleByPath("Exclamation")
        )
}
