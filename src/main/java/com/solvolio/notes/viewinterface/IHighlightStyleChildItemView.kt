package com.solvolio.notes.viewinterface

import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle

/**
 * A style row of the highlight style list, drawn on the note's color.
 */
interface IHighlightStyleChildItemView {
    fun setMarkup(item: VisualMarkupNamedStyle, colorResource: Int)
}
