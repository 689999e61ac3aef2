/*
 * Rebinds the selection menu's kebab menu to the current note id on each emission of the flow, but
 * only while the owner's lifecycle is at least minState.
 */
package com.solvolio.workspace.textselection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.solvolio.documents.contracts.notes.NoteInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class KebabMenuObserver(
    private val flow: Flow<NoteInfo?>,
    private val owner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val menu: TextSelectionMenu
) {
    suspend fun observe() {
        flow.flowWithLifecycle(owner.lifecycle, minState)
            .collectLatest { noteInfo ->
                // Only rebind while the selection view is present
                menu.textSelectionBinding?.let {
                    // A null NoteInfo passes a null note id, and an emission that arrives with no
                    // binding is dropped rather than kept for later.
                    menu.bindKebabMenu(it, noteInfo?.noteId)
                }
            }
    }
}
