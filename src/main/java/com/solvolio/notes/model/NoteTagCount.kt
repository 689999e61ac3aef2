/*
 * Pairs a note tag with a count and derives grouping and ordering keys from the tag's plain text.
 * Equality and hashing cover both the tag and the count.
 */
package com.solvolio.notes.model

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteTagDto

class NoteTagCount(
    val noteTagDto: NoteTagDto,
    val tagCount: Int
) {
    fun filterValue(): String {
        return if (noteTagDto.plain?.text != null && noteTagDto.plain?.text?.first()?.isLetter() == true) {
            noteTagDto.plain?.text?.first().toString().uppercase()
        } else {
            "#"
        }
    }

    fun sortValue(): String? {
        // Upper-casing makes ordering case-insensitive. Returns null when the tag has no plain
        // text, so callers must order nulls themselves.
        return noteTagDto.plain?.text?.uppercase()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoteTagCount) return false

        if (noteTagDto != other.noteTagDto) return false
        if (tagCount != other.tagCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = noteTagDto.hashCode()
        result = 31 * result + tagCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "NoteTagCount(noteTagDto=$noteTagDto, tagCount=$tagCount)"
    }

    companion object
}
