package com.solvolio.commonlogos.databinding

import android.graphics.drawable.LayerDrawable
import androidx.appcompat.widget.Toolbar
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.R
import com.solvolio.notes.view.NoteFragment
import com.solvolio.notestool.NotesScreen
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/** The note editor opens and draws the note's style and highlight style into its toolbar's indicators. */
@RunWith(LogosHostRunner::class)
class NoteToolbarMenuTest {
    @Test
    fun theNoteEditorOpensWithItsStyleIndicators() {
        val activity = launchToMainScreen()
        mainFragment(activity).screenNavigator.navigate(NotesScreen(""))
        untilShown<NoteFragment>(activity)
        // The note loads and sets its style on the parent's toolbar.
        frames(3000)
        val menu = descendants(activity.window.decorView).filterIsInstance<Toolbar>().map { it.menu }.single { it.findItem(R.id.note_style) != null }
        for (item in listOf(R.id.note_style, R.id.highlight_style)) {
            val icon = menu.findItem(item).icon as LayerDrawable
            assertNotNull(icon.findDrawableByLayerId(R.id.style_background))
            assertNotNull(icon.findDrawableByLayerId(R.id.style_foreground))
        }
    }
}
