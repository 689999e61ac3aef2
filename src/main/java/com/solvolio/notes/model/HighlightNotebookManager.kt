/*
 * Contract for storing the default highlight notebook id and resolving its title and actual id.
 */
package com.solvolio.notes.model

interface HighlightNotebookManager {
    fun setDefaultNotebookId(id: String)
    fun getDefaultNotebookId(): String
    fun getDefaultNotebookTitle(): String
    fun getActualNotebookId(): String?

    companion object
}
