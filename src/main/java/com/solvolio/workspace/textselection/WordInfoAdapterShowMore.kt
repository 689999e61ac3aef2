/*
 * Adapts the menu to a one-argument WordData callback that forwards each call to showMore.
 */
package com.solvolio.workspace.textselection

import com.solvolio.commonlogos.wordlookup.model.WordData

internal class WordInfoAdapterShowMore(
    private val menu: TextSelectionMenu
) : Function1<WordData, Unit> {
    override fun invoke(p1: WordData) {
        menu.showMore(p1)
    }
}
