/*
 * Searches notes through a freshly built NotesApiTestUtility from notesApi and moshi.
 */
package com.solvolio.commonlogos.developer

suspend fun DevelopmentToolsFragment.runFindNotesTest() {
    val notesApiTestUtility = DevelopmentToolsFragment.NotesApiTestUtility(notesApi, moshi)
    notesApiTestUtility.findNotes()
}
