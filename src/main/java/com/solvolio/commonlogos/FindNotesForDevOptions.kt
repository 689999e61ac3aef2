/*
 * Exposes the notes lookup from the development tools screen as a top-level function.
 */
package com.solvolio.commonlogos

/**
 * Being suspend, callable only from a coroutine or another suspend function.
 */
suspend fun findNotesForDevOptions() {
    DevelopmentToolsFragment.NotesApiTestUtility.findNotes()
}
