package com.solvolio.notes.viewpresenter

import android.content.Context
import com.solvolio.notes.viewinterface.IHighlightStyleParentItemView

/**
 * Binds a palette row of the highlight style list. Palette names are already display titles.
 */
class HighlightStyleParentItemPresenter(
    val view: IHighlightStyleParentItemView,
    val context: Context
) {
    fun loadPaletteTitle(paletteTitle: String) {
        view.setTitle(paletteTitle)
    }
}
