/*
 * Drives the launched main screen to a note and opens the notebook picker from its set_notebook
 * row, then closes it. It then finds the toolbar menu holding edit_tags and triggers that item to
 * open the tags picker.
 */
package com.solvolio.notes.view

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.descendants
import com.solvolio.commonlogos.databinding.frames
import com.solvolio.commonlogos.databinding.mainFragment
import com.solvolio.commonlogos.databinding.untilShown
import com.solvolio.notestool.NotesScreen
import org.junit.Test
import org.junit.runner.RunWith

/** The note modal's pickers slide over the note: the notebook picker from the notebook row, the tags picker from the toolbar. */
@RunWith(LogosHostRunner::class)
class NotePickersTest {
    @Test
    fun theNotebookAndTagsPickersOpenOverTheNote() {
        val activity = launchToMainScreen()
        mainFragment(activity).screenNavigator.navigate(NotesScreen(""))
        val note = untilShown<NoteFragment>(activity)
        // Lets the note modal settle before its row is clicked.
        frames(3000)
        note.requireView().findViewById<View>(R.id.set_notebook).performClick()
        untilShown<SelectNotebookFragment>(activity)
        // What the picker's back arrow does.
        (note.parentFragment as MainNotesModalFragment).closeModal()
        frames(1000)
        // Searches every Toolbar under the decor view and requires exactly one whose menu holds
        // edit_tags; single throws if none or several match.
        descendants(activity.window.decorView).filterIsInstance<Toolbar>().map { it.menu }.single { it.findItem(R.id.edit_tags) != null }
            .performIdentifierAction(R.id.edit_tags, 0)
        untilShown<TagsFragment>(activity)
    }
}
