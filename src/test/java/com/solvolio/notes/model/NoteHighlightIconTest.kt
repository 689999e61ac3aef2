/*
 * Binds a highlight-style icon twice into the same pair of ImageViews, as a reused list row would.
 * It checks that the foreground's color filter is set for a yellow box and cleared again for a
 * dark blue one.
 */
package com.solvolio.notes.model

import android.widget.ImageView
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteStyleDto
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A list row's highlight icon, bound again when the row is reused for another note. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoteHighlightIconTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a box-indicator highlight style in the given color, with the last style field left
     * empty.
     */
    private fun highlight(color: NoteColor) =
        NoteIconStyle(NoteStyleDto(NoteIndicator.box, color, NoteHighlight.highlight, ""))

    @Test
    fun aReusedRowDropsTheDarkGlyphOfTheNoteItShowedBefore() {
        val background = ImageView(context)
        val foreground = ImageView(context)

        assertTrue(NoteHighlightIcon.bindIcon(highlight(NoteColor.yellow), background, foreground))
        assertNotNull("a yellow box gets a dark glyph", foreground.colorFilter)

        // Reusing the same views is the point here: a filter left over from the yellow bind would
        // fail this assertion.
        assertTrue(NoteHighlightIcon.bindIcon(highlight(NoteColor.darkBlue), background, foreground))
        assertNull("a dark blue box keeps the light glyph", foreground.colorFilter)
    }
}
