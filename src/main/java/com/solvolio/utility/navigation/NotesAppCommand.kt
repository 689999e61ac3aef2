/*
 * Maps the notes panel's state (a screen name and an optional note id) to and from a parameter
 * dictionary. executeCore serializes the command with save() and hands that string to the
 * workspace manager, which goes to the notes worksheet with it. The secondary constructors and
 * toNotesPanelArguments convert between this command and NotesPanelArguments.
 */
package com.solvolio.utility.navigation

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.notes.model.NotesPanelArguments
import com.solvolio.notes.view.NotesScreenType
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors

class NotesAppCommand : AppCommand {
    constructor() : super("NotesTNG")

    constructor(screen: String, noteId: String?) : this() {
        this.screen = screen
        this.noteId = noteId
    }

    constructor(notesPanelArguments: NotesPanelArguments) : this(notesPanelArguments.screen, notesPanelArguments.id)

    fun toNotesPanelArguments() : NotesPanelArguments {
        return NotesPanelArguments(screen, noteId)
    }

    var screen: String = NotesScreenType.MAIN_CATEGORIES.screenName
    var noteId: String? = null

    override suspend fun executeCore() {
        val context = ApplicationUtility.getApplicationContext()
        val workspaceManager = EntryPointAccessors.fromApplication(
            context,
            CommonLogosServices::class.java
        ).workspaceManager()
        workspaceManager.goToNotesWorksheet(save().toString())
    }

    override fun loadCore(parameters: ParametersDictionary) {
        // A missing or non-string screen falls back to the main-categories screen. A missing id
        // leaves noteId null.
        screen = parameters["NotesScreenHistory"] as? String ?: NotesScreenType.MAIN_CATEGORIES.screenName
        noteId = parameters["NotesId"] as String?
    }

    override fun saveCore(parameters: ParametersDictionary) {
        parameters[""] = "NotesTNG"
        parameters["NotesScreenHistory"] = screen
        parameters["NotesId"] = noteId
    }
}
