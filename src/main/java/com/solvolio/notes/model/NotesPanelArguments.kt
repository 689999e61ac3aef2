/*
 * Names the notes screen to open, with an optional id, as reading-panel arguments. Equality and
 * hashing use both fields.
 */
package com.solvolio.notes.model

import com.solvolio.commonlogos.reading.ReadingPanelArguments

class NotesPanelArguments(
    val screen: String,
    val id: String?,
) : ReadingPanelArguments() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotesPanelArguments) return false

        if (screen != other.screen) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = screen.hashCode()
        // A null id hashes as 0, which matches equals treating two null ids as equal.
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NotesPanelArguments(screen=$screen, id=$id)"
    }


}
