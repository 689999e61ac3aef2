/*
 * Resolves which notebook new highlights go into, from a stored setting read through the settings
 * model. The stored id may be a real notebook id or the last-created sentinel. Real ids are
 * checked through the note DAO, so an id whose notebook no longer exists gives the no-notebook
 * title and a null actual id.
 */
package com.solvolio.notes.model

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.app.getString

/**
 * Returned when the settings hold no id; resolves to the no-notebook title and a null actual id.
 */
private const val NO_NOTEBOOK_ID = "NO_NOTEBOOK_ID"
private const val LAST_CREATED_HIGHLIGHT_NOTEBOOK_ID = "LAST_CREATED_HIGHLIGHT_NOTEBOOK_ID"

class DefaultHighlightNotebookManager(
    private val settingsModel: SettingsModel,
    private val noteDao: NoteDao
) : HighlightNotebookManager {

    override fun setDefaultNotebookId(id: String) {
        settingsModel.setDefaultHighlightNotebookId(id)
    }

    override fun getDefaultNotebookId(): String {
        return settingsModel.getDefaultHighlightNotebookId() ?: NO_NOTEBOOK_ID
    }

    override fun getDefaultNotebookTitle(): String {
        return when (val defaultNotebookId = getDefaultNotebookId()) {
            LAST_CREATED_HIGHLIGHT_NOTEBOOK_ID -> getString(R.string.highlight_notebook_last_created)
            NO_NOTEBOOK_ID -> getString(R.string.highlight_notebook_no_notebook)
            else -> {
                val notebook = noteDao.getNotebookIfExists(defaultNotebookId)
                notebook?.title ?: getString(R.string.highlight_notebook_no_notebook)
            }
        }
    }

    override fun getActualNotebookId(): String? {
        return when (val defaultNotebookId = getDefaultNotebookId()) {
            NO_NOTEBOOK_ID -> null
            // Follows the most recent highlight's placement; null if there is no highlight or it
            // has no placement.
            LAST_CREATED_HIGHLIGHT_NOTEBOOK_ID -> noteDao.getLastCreatedHighlight()?.placement?.notebookId
            else -> {
                val notebook = noteDao.getNotebookIfExists(defaultNotebookId)
                notebook?.id
            }
        }
    }
}
