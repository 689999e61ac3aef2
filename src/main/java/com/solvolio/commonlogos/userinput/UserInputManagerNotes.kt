/*
 * Links each input box, keyed by resource id and input id, to a note through DefaultNoteDao, with
 * the companion holding the one shared manager. Reading gives the note's rich text, or an empty
 * string when there is no note or no content. The get-or-create call makes an empty note at the
 * given offset only when none exists, then returns the note's id.
 */
package com.solvolio.commonlogos.userinput

import android.util.Log
import com.solvolio.notes.model.DefaultNoteDao

class UserInputManagerNotes private constructor() {
    /**
     * Because only the companion instance can be built, every caller shares this DAO.
     */
    private val noteDao = DefaultNoteDao()

    fun getInputValue(resourceId: String, inputId: String): String {
        return noteDao.getNoteForInputBox(resourceId, inputId)?.content?.richText ?: ""
    }

    fun getOrCreateUserInputNoteId(resourceId: String, resourceVersion: String, inputId: String, offset: Int): String {
        var note = noteDao.getNoteForInputBox(resourceId, inputId)
        if (note != null) {
            // For an existing note the offset is only logged, not stored.
            Log.d("UserInputManagerNotes", "Updating note with id: $inputId offset $offset")
        } else {
            Log.d("UserInputManagerNotes", "Creating note with id: $inputId offset $offset")
            note = noteDao.createNoteForInputBox(resourceId, resourceVersion, inputId, offset, "")
        }
        return note!!.id!!
    }

    companion object {
        val instance: UserInputManagerNotes = UserInputManagerNotes()
    }
}
