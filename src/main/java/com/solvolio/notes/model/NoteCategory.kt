/*
 * Holds mutable display state for one entry in a note category list.
 */
package com.solvolio.notes.model

import com.solvolio.notes.view.NotesScreenType

/**
 * Only showDividerAfter is read-only, and it defaults to false.
 */
data class NoteCategory(var id :String?,var categoryTitle:String,var noteCount:Int?,var imageResource:Int,var imageColor:Int,var selected:Boolean,var notesScreenType:NotesScreenType?, val showDividerAfter: Boolean = false)
