package com.solvolio.notes.viewpresenter

import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.notes.viewinterface.IHighlightStyleChildItemView

/**
 * Binds a style row of the highlight style list.
 */
class HighlightStyleChildItemPresenter(val view: IHighlightStyleChildItemView) {
    /**
     * Shows the style drawn on the note color with the given resource ID.
     */
    fun load(style: VisualMarkupNamedStyle, colorResource: Int) {
        view.setMarkup(style, colorResource)
    }
}
