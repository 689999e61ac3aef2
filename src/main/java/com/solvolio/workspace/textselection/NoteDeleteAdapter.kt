/*
 * Exposes the menu's note deletion as a function that takes the note's guid.
 */
package com.solvolio.workspace.textselection

class NoteDeleteAdapter(private val menu: TextSelectionMenu) : Function1<String, Unit> {
    override fun invoke(guid: String) {
        menu.deleteNote(guid)
    }
}
