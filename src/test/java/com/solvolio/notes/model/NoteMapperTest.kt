/*
 * Maps NoteDto values through NoteMapper and checks the Note fields that the list shows. It also
 * checks how the time since the last edit is rounded into a value and a unit. Timestamps are ISO
 * instants computed back from the current time.
 */
package com.solvolio.notes.model

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorHeadwordDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorWikipediaDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteContentDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteKind
import com.solvolio.notes.view.NotesScreenType
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A note as the notes list shows it (NoteListPresenter maps every loaded page through NoteMapper). */
class NoteMapperTest {
    private val mapper = NoteMapper()

    /**
     * Truncating to whole seconds only moves the instant earlier, so the measured age is never
     * shorter than the requested duration.
     */
    private fun ago(duration: Duration) = Instant.now().minus(duration).truncatedTo(ChronoUnit.SECONDS).toString()

    private fun lastEdit(ago: Duration) = runBlocking {
        // Creation is set 5000 days back, so each expectation below, being far shorter, can only
        // come from the modified time.
        mapper.fromNoteDto(NoteDto(id = "n", noteKind = NoteKind.note, created = ago(Duration.ofDays(5000)), modified = ago(ago)))
            .let { "${it.lastEditValue} ${it.lastEditUnit}" }
    }

    @Test
    fun aNoteShowsItsTextSupportedAnchorsAndHowLongAgoItWasEdited() = runBlocking {
        // Only this headword anchor is expected in noteAnchors; the Wikipedia anchor is dropped by
        // the mapping.
        val headword = NoteAnchorDto(headword = NoteAnchorHeadwordDto("agape", "el"))
        val dto = NoteDto(id = "note-1", noteKind = NoteKind.highlight, created = ago(Duration.ofHours(3)),
            content = NoteContentDto("<p>Love</p>"), anchors = listOf(NoteAnchorDto(wikipedia = NoteAnchorWikipediaDto("Agape")), headword))

        val note = mapper.fromNoteDto(dto)

        assertEquals("note-1", note.id)
        assertEquals("<p>Love</p>", note.noteContents)
        assertEquals(NoteKind.highlight, note.noteKind)
        assertEquals("a never-modified note counts from its creation", "3 ${LastEditUnit.HOURS}", "${note.lastEditValue} ${note.lastEditUnit}")
        assertEquals(listOf(headword), note.noteAnchors)
        assertNull(note.reference)
        assertNull(note.resourceName)
        assertEquals(NotesScreenType.NOTE, note.notesScreenType)
    }

    @Test
    fun theEditTimeIsRoundedToTheNearestSensibleUnit() {
        // These cases trace the rounding: 100 seconds gives 2 minutes, 50 minutes rounds up to 1
        // hour, 30 hours is 1 day, 30 days makes 1 month and 400 days 1 year.
        assertEquals("1 MINUTES", lastEdit(Duration.ofSeconds(60)))
        assertEquals("2 MINUTES", lastEdit(Duration.ofSeconds(100)))
        assertEquals("1 HOURS", lastEdit(Duration.ofMinutes(50)))
        assertEquals("1 DAYS", lastEdit(Duration.ofHours(30)))
        assertEquals("10 DAYS", lastEdit(Duration.ofDays(10)))
        assertEquals("1 MONTHS", lastEdit(Duration.ofDays(30)))
        assertEquals("2 MONTHS", lastEdit(Duration.ofDays(60)))
        assertEquals("1 YEARS", lastEdit(Duration.ofDays(400)))
        assertEquals("2 YEARS", lastEdit(Duration.ofDays(800)))
    }
}
