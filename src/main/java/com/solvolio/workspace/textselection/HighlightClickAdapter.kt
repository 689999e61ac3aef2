/*
 * Wraps the menu's highlight handler as a function value, forwarding each clicked markup straight
 * to it.
 */
package com.solvolio.workspace.textselection

import com.solvolio.workspace.textselection.highlight.SelectionHighlight

class HighlightClickAdapter(private val menu: TextSelectionMenu) :
    Function1<SelectionHighlight.Markup, Unit> {
    override fun invoke(highlight: SelectionHighlight.Markup) {
        menu.onHighlightClicked(highlight)
    }
}
