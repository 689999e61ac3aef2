/*
 * Contract for any source of the named markup styles offered for highlighting.
 */
package com.solvolio.insights.highlight

import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle

interface HighlightPalette {
    val styles: List<VisualMarkupNamedStyle>
}
