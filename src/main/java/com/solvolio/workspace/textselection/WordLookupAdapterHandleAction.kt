/*
 * Presents the menu as a (WordLookupAction, WordData) function whose every call is forwarded
 * unchanged to handleWordLookupAction on that menu.
 */
package com.solvolio.workspace.textselection

import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.workspace.textselection.wordlookup.WordLookupAction

internal class WordLookupAdapterHandleAction(
    private val menu: TextSelectionMenu
) : Function2<WordLookupAction, WordData, Unit> {
    override fun invoke(p1: WordLookupAction, p2: WordData) {
        menu.handleWordLookupAction(p1, p2)
    }
}
