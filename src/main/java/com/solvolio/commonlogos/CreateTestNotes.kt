/*
 * Delegates note creation to the notes API test utility nested in DevelopmentToolsFragment,
 * suspending until it finishes.
 */
package com.solvolio.commonlogos

suspend fun createTestNotes() = DevelopmentToolsFragment.NotesApiTestUtility.createNotes()
