/*
 * Converts NoteDto objects into Note models for the notes screen. The last-edit time comes from
 * the modified timestamp, or from created when that is missing, and is turned into a rounded
 * relative age. Anchors are filtered to the supported ones, and the first anchor supplies both a
 * localized reference text and a resource title. Mapping is a suspend operation because the
 * resource-title lookup is one. Any DTO with a null id or noteKind, or with neither modified nor
 * created set, makes the !! operators throw.
 */
package com.solvolio.notes.model

import android.annotation.SuppressLint
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteDto
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.notes.view.NotesScreenType
import com.solvolio.notestool.NoteAnchorUtility
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class NoteMapper {

    suspend fun fromNoteDtoList(noteDtoList: List<NoteDto>): List<Note> =
        noteDtoList.map { fromNoteDto(it) }

    suspend fun fromNoteDto(noteDto: NoteDto): Note {
        val noteContent = noteDto.content?.richText
        // The modified time wins when present; if both modified and created are null, the !! on
        // created throws a NullPointerException.
        val editTime = noteDto.modified?.let { getLastEditTimeDifferenceString(it) }
            ?: getLastEditTimeDifferenceString(noteDto.created!!)
        val anchorsList = NoteAnchorUtility.filterOutUnsupportedAnchors(noteDto.anchors)
        val anchorsListReferenceText = getNoteReferenceText(anchorsList)
        val resourceName = getNoteResourceName(anchorsList)

        // The screen type is always NOTE for notes built here.
        return Note(
            noteDto.id!!,
            noteContent,
            noteDto.style,
            anchorsList,
            noteDto.noteKind!!,
            editTime.value,
            editTime.unit,
            NotesScreenType.NOTE,
            anchorsListReferenceText,
            resourceName
        )
    }

    /**
     * Gets how much time has passed between the current date and lastEdit
     * e.g. 24 minutes - would mean 24 minutes have passed
     *
     * @param lastEdit iso format to calculate difference time
     * @return the difference between the current date and the date from the ISO string
     */
    @SuppressLint("SimpleDateFormat")
    private fun getLastEditTimeDifferenceString(lastEdit: String): EditTime {
        val currentDate = Calendar.getInstance().time
        val iso8601Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        iso8601Format.timeZone = TimeZone.getTimeZone("UTC")
        // Formatting and then re-parsing the current time drops its milliseconds, so both dates
        // are whole seconds in UTC before they are subtracted.
        val currentDateTime = iso8601Format.parse(iso8601Format.format(currentDate))!!
        // The timestamp must match the pattern exactly with a literal trailing Z; a value with
        // fractional seconds or an offset fails to parse and throws ParseException.
        val lastEditDate = iso8601Format.parse(lastEdit)!!
        val differenceInMills = currentDateTime.time - lastEditDate.time
        val seconds = TimeUnit.MILLISECONDS.toSeconds(differenceInMills)
        // Math.rint rounds halves to the even neighbour; for example, 150 seconds gives 2.5, which
        // becomes 2 minutes.
        val minutes = Math.rint(seconds.toDouble() / 60.0).toInt()
        val hours = Math.rint(seconds.toDouble() / 3600.0).toInt()
        val days = Math.rint(seconds.toDouble() / 86400.0).toInt()
        // average month length: 365 / 12 days
        val months = Math.rint(days.toDouble() / 30.416666666666668).toInt()
        val years = Math.rint(days.toDouble() / 365.0).toInt()

        // Each unit is reported only below its threshold, and the ranges just above switch to "1"
        // of the next unit. For example, 100 s gives rint(1.67) = "2 MINUTES", 5000 s gives 83
        // minutes and so "1 HOURS", and 100 days gives rint(3.29) = "3 MONTHS". A future timestamp
        // gives negative seconds and lands in the first branch.
        return when {
            seconds < 45 -> EditTime(seconds.toString(), LastEditUnit.SECONDS)
            seconds < 90 -> EditTime("1", LastEditUnit.MINUTES)
            minutes < 45 -> EditTime(minutes.toString(), LastEditUnit.MINUTES)
            minutes < 90 -> EditTime("1", LastEditUnit.HOURS)
            hours < 22 -> EditTime(hours.toString(), LastEditUnit.HOURS)
            hours < 36 -> EditTime("1", LastEditUnit.DAYS)
            days < 26 -> EditTime(days.toString(), LastEditUnit.DAYS)
            days < 45 -> EditTime("1", LastEditUnit.MONTHS)
            days < 320 -> EditTime(months.toString(), LastEditUnit.MONTHS)
            days < 548 -> EditTime("1", LastEditUnit.YEARS)
            else -> EditTime(years.toString(), LastEditUnit.YEARS)
        }
    }

    /*
     * Get the reference for the note's first Text Range Anchor
     * Or Reference Anchor
     * Returns null if no applicable anchor exists
     */
    fun getNoteReferenceText(anchorsList: List<NoteAnchorDto>?): String? {
        // Only the first anchor is consulted; its text-range reference is preferred over the
        // anchor's raw reference, and if both are null the result is null.
        return if (anchorsList.isNullOrEmpty()) {
            null
        } else {
            val firstAnchor = anchorsList.first()
            (firstAnchor.textRange?.lookup?.reference
                ?: firstAnchor.reference?.raw)?.let { reference ->
                LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
                    .tryLoadReference(reference).renderCurrentLocalePlainText()
            }
        }
    }

    /**
     * Get the resource name for the note's first Text Range Anchor
     * Returns null if the first anchor has no text range
     */
    private suspend fun getNoteResourceName(anchorsList: List<NoteAnchorDto>?): String? {
        // Returns null when the list is empty or the first anchor lacks a text range, even if a
        // later anchor has one.
        return if (anchorsList.isNullOrEmpty() || anchorsList[0].textRange == null) {
            null
        } else {
            val firstAnchor = anchorsList[0]
            val resourceId = LogosServices.getLibraryCatalog()
                .normalizeResourceId(firstAnchor.textRange?.resourceId ?: "")
            val resourceFieldSet = ResourceFieldSet(
                ResourceField.ABBREVIATED_TITLE,
                ResourceField.TITLE,
                ResourceField.CUSTOM_ABBREVIATED_TITLE,
                ResourceField.CUSTOM_TITLE,
                ResourceField.TYPE
            )
            // A resource missing from the catalog yields null. Bibles are shown by their best
            // abbreviated title, and everything else by its best full title.
            CommonLogosServices.getLibraryCatalog().getResource(resourceId, resourceFieldSet)?.let {
                if (IResourceInfoUtility.isBible(it)) {
                    IResourceInfoUtility.getBestAbbreviatedTitle(it)
                } else {
                    IResourceInfoUtility.getBestTitle(it)
                }
            }
        }
    }

    /**
     * Holds the rounded count as text together with the unit it is counted in, both passed
     * straight into Note.
     */
    data class EditTime(val value: String, val unit: LastEditUnit)
}
