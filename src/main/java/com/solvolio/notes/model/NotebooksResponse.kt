/*
 * Holds one page of notebooks and the key for the next page, with value equality over both fields.
 */
package com.solvolio.notes.model

import com.solvolio.data.xamarin.mobilenotesapi.models.NotebookDto

class NotebooksResponse(
    val notebookList: List<NotebookDto>,
    val nextNotebookKey: String?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotebooksResponse) return false

        // List equality compares elements in order, so the same notebooks in a different order
        // make the responses unequal.
        if (notebookList != other.notebookList) return false
        if (nextNotebookKey != other.nextNotebookKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = notebookList.hashCode()
        // A null key contributes 0, so two responses with null keys hash alike, as equals
        // requires.
        result = 31 * result + (nextNotebookKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NotebooksResponse(notebookList=$notebookList, nextNotebookKey=$nextNotebookKey)"
    }
}
