/*
 * Command that opens the notes worksheet at a given screen, with an optional note id. Its state
 * converts to and from NotesPanelArguments and to and from a parameter dictionary. executeCore
 * saves the command and hands the resulting string to the workspace manager.
 */
package com.solvolio.navigation

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.notes.model.NotesPanelArguments
import com.solvolio.notes.view.NotesScreenType
import com.solvolio.utility.ParametersDictionary
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors

class NotesAppCommand : AppCommand {
    var screen: String = NotesScreenType.MAIN_CATEGORIES.screenName
    var noteId: String? = null

    constructor() : super("NotesTNG")

    /**
     * Chains to the no-arg constructor, which passes the "NotesTNG" name to AppCommand.
     */
    constructor(screen: String, noteId: String?) : this() {
        this.screen = screen
        this.noteId = noteId
    }

    constructor(notesPanelArguments: NotesPanelArguments) : this(notesPanelArguments.screen, notesPanelArguments.id)

    fun toNotesPanelArguments(): NotesPanelArguments {
        return NotesPanelArguments(screen, noteId)
    }

    override fun loadCore(parameters: ParametersDictionary) {
        // A missing screen falls back to main categories, so screen always holds a value.
        screen = parameters["NotesScreenHistory"] as String? ?: NotesScreenType.MAIN_CATEGORIES.screenName
        noteId = parameters["NotesId"] as String?
    }

    override fun saveCore(parameters: ParametersDictionary) {
        parameters[""] = "NotesTNG"
        // Keys mirror loadCore, so a save followed by a load restores both fields.
        parameters["NotesScreenHistory"] = screen
        parameters["NotesId"] = noteId
    }

    override fun executeCore() {
        val workspaceManager = EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            CommonLogosServices::class.java
        ).workspaceManager()
        // The worksheet receives the command's saved state as a string, not the individual fields.
        workspaceManager.goToNotesWorksheet(save().toString())
    }

    override fun canExecuteCore(): Boolean {
        // Has no precondition, because a default screen with no note id is a valid target.
        return true
    }
}
