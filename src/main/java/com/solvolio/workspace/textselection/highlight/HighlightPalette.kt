/*
 * Exposes the named markup styles that a highlight palette offers; DefaultHighlightPalette
 * implements it.
 */
package com.solvolio.workspace.textselection.highlight

import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle

interface HighlightPalette {

    val styles: List<VisualMarkupNamedStyle>
}
