/*
 * Creates test notes through a new NotesApiTestUtility built from the fragment's notesApi and
 * moshi.
 */
package com.solvolio.commonlogos.developer

suspend fun DevelopmentToolsFragment.runCreateNotesTest() {
    val notesApiTestUtility = DevelopmentToolsFragment.NotesApiTestUtility(notesApi, moshi)
    notesApiTestUtility.createNotes()
}
