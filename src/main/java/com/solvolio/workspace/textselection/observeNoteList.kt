/*
 * Loads a note list into the adapter and shows the list view only when it has entries.
 */
package com.solvolio.workspace.textselection

import androidx.core.view.isVisible
import com.solvolio.documents.contracts.notes.NoteInfo
import com.solvolio.workspace.textselection.notes.TextSelectionNoteAdapter

private suspend fun TextSelectionMenu.observeNoteList(
    noteAdapter: TextSelectionNoteAdapter,
    list: List<NoteInfo>
) {
    noteAdapter.submitList(list)
    // The safe calls skip this step while no binding is attached.
    textSelectionBinding?.noteList?.isVisible = list.isNotEmpty()
}
