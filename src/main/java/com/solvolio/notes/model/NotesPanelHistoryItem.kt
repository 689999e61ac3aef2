/*
 * Records a notes panel visit in reading history so it can be written to a ParametersDictionary
 * and rebuilt from one later. The first constructor takes the arguments directly. The dictionary
 * constructor, which LOADER uses, reads the arguments back through NotesAppCommand. Saving writes
 * the NotesAppCommand form of the arguments plus PanelKind, which is the data that constructor
 * reads. The panel kind is NOTES_TNG in every case.
 */
package com.solvolio.notes.model

import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.navigation.NotesAppCommand

class NotesPanelHistoryItem : ReadingPanelHistoryItem {

    private val panelKind: ReadingPanelKind

    private var notesPanelArguments: NotesPanelArguments

    constructor(
        historyTitle: String,
        worksheetSectionId: String,
        navigationSource: NavigationSource,
        notesPanelArguments: NotesPanelArguments
    ) : super(historyTitle, worksheetSectionId, navigationSource) {
        this.panelKind = ReadingPanelKind.NOTES_TNG
        this.notesPanelArguments = notesPanelArguments
    }

    constructor(params: ParametersDictionary) : super(params) {
        panelKind = ReadingPanelKind.NOTES_TNG
        val notesAppCommand = NotesAppCommand()
        notesAppCommand.load(params)
        this.notesPanelArguments = notesAppCommand.toNotesPanelArguments()
    }

    override fun canNavigate(): Boolean {
        // An empty screen string leaves no notes screen to return to, so navigation is refused.
        return notesPanelArguments.screen.isNotEmpty()
    }

    override fun getReadingFeatureArguments(): ReadingFeatureArguments =
        ReadingFeatureArguments(panelKind, notesPanelArguments, worksheetSectionId)

    override fun getName(): String =
        "NotesPanelHistoryItem"

    override fun saveToParametersDictionaryCore(dictionary: ParametersDictionary) {
        super.saveToParametersDictionaryCore(dictionary)
        dictionary.putAll(NotesAppCommand(notesPanelArguments).save())
        dictionary.put("PanelKind", panelKind.name)
    }

    companion object {

        @JvmStatic
        val LOADER: ReadingPanelHistoryItemLoader = object : ReadingPanelHistoryItemLoader("NotesPanelHistoryItem") {
            override fun load(params: ParametersDictionary?): ReadingPanelHistoryItem {
                // Null params fall back to a dictionary holding only PanelKind, and that
                // dictionary then goes through the same NotesAppCommand loading path.
                return if (params != null) NotesPanelHistoryItem(params) else NotesPanelHistoryItem(
                    ParametersDictionary("PanelKind", "NOTES_TNG")
                )
            }
        }

    }

}
