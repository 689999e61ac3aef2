/*
 * Navigation target for a note's screen, storing the note id and an add-anchor flag in its bundle.
 */
package com.solvolio.notestool

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class NotesScreen(val noteId: String, val addAnchor: Boolean = false) : Screen {
    override val destinationId = R.id.notes_screen
    override val args = bundleOf(
        "NoteId" to noteId,
        "AddAnchor" to addAnchor
    )

    companion object {
        fun fromArgs(args: Bundle): NotesScreen {
            // A missing NoteId becomes an empty string, and a missing AddAnchor reads as false,
            // matching the constructor default.
            return NotesScreen(args.getString("NoteId") ?: "", args.getBoolean("AddAnchor"))
        }
    }
}
