/*
 * Connects a notebook list view to the note storage layer. Each method either calls the view
 * directly or launches a coroutine in one shared main-thread scope. That coroutine runs the DAO
 * call and the DTO-to-model mapping on the IO dispatcher, then passes the result back to the view.
 * Listing methods show the progress bar before launching and hide it after delivering results.
 * Mutating methods finish by asking the view to reload. After cancelJobs, this presenter's later
 * launches no longer run.
 */
package com.solvolio.notes.viewpresenter

import com.solvolio.notes.model.DefaultNoteDao
import com.solvolio.notes.model.NotebookMapper
import com.solvolio.notes.viewinterface.INoteCategoriesView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotesCategoriesPresenter(
    val view: INoteCategoriesView
) {
    /**
     * MainScope combines Dispatchers.Main with a SupervisorJob, so view callbacks run on the main
     * thread and one failed request does not cancel its siblings.
     */
    private val scope = MainScope()
    private val notesDao = DefaultNoteDao()
    private val notebookMapper = NotebookMapper()
    fun cancelJobs() {
        scope.cancel()
    }

    fun load(nextNotebookKey: String?, color: Int, search: String) {
        view.progressBarVisible(true)
        scope.launch {
            val notebooks = withContext(Dispatchers.IO) {
                // loadTrashedNotebooks repeats this flow and differs only by passing true as the
                // third argument.
                val notebookMultiResponse = notesDao.getNotebooks(nextNotebookKey, search, false)
                // Pairs the mapped list with the next-page key, and the view receives them as
                // first and second; a null key is passed through unchanged.
                notebookMapper.fromNotebookDtoList(notebookMultiResponse.notebookList, color)
                    .toMutableList() to notebookMultiResponse.nextNotebookKey
            }
            view.load(notebooks.first, notebooks.second)
            view.progressBarVisible(false)
        }
    }

    fun loadTrashCount() {
        scope.launch {
            val trashedCounts = withContext(Dispatchers.IO) {
                // Both counts are read one after the other on the IO thread and delivered to the
                // view together in a single callback.
                notesDao.getTrashedNotebooksCount() to notesDao.getTrashedNotesCount()
            }
            view.loadTrashCount(trashedCounts.first, trashedCounts.second)
        }
    }

    fun loadTrashedNotebooks(nextNotebookKey: String?, color: Int, search: String) {
        view.progressBarVisible(true)
        scope.launch {
            val notebooks = withContext(Dispatchers.IO) {
                val notebookMultiResponse = notesDao.getNotebooks(nextNotebookKey, search, true)
                notebookMapper.fromNotebookDtoList(notebookMultiResponse.notebookList, color)
                    .toMutableList() to notebookMultiResponse.nextNotebookKey
            }
            view.load(notebooks.first, notebooks.second)
            view.progressBarVisible(false)
        }
    }

    fun getCurrentNotebook(notebookId: String, color: Int) {
        view.progressBarVisible(true)
        scope.launch {
            val notebook = withContext(Dispatchers.IO) {
                // A blank id such as "" or "  " skips the DAO entirely, so setNoteNotebook
                // receives null.
                val notebookResponse =
                    if (notebookId.isNotBlank()) notesDao.getNotebook(notebookId) else null
                notebookResponse?.let {
                    notebookMapper.fromNotebookDto(notebookResponse, color)
                }
            }
            view.setNoteNotebook(notebook)
            view.progressBarVisible(false)
        }
    }

    fun createNotebook(notebookTitle: String, color: Int) {
        scope.launch {
            val notebook = withContext(Dispatchers.IO) {
                val newNotebookResponse = notesDao.createNotebook(notebookTitle)
                notebookMapper.fromNotebookDto(newNotebookResponse, color)
            }
            view.loadNewNotebook(notebook)
        }
    }

    /**
     * Without an argument, an empty id is passed to the view.
     */
    fun selectNotebooks(notebookId: String = "") {
        view.selectItems(notebookId)
    }

    fun refreshItems() {
        // No data is fetched here; only the progress bar and a reload request go to the view.
        view.progressBarVisible(true)
        view.reloadItems()
    }

    fun createNewNote() {
        scope.launch {
            val newNoteId = withContext(Dispatchers.IO) {
                notesDao.createNewDefaultNote().id
            }
            view.createNewNote(newNoteId)
        }
    }

    fun trashNotebooks(notebookIds: List<String>) {
        scope.launch {
            withContext(Dispatchers.IO) {
                notesDao.trashNotebooks(notebookIds, true)
            }
            view.reloadItems()
        }
    }

    fun restoreNotebookIds(notebookIds: List<String>) {
        scope.launch {
            // Restoring clears the trashed flag
            withContext(Dispatchers.IO) {
                notesDao.trashNotebooks(notebookIds, false)
            }
            view.reloadItems()
        }
    }

    fun permanentlyDeleteNotebookIds(noteIds: List<String>) {
        scope.launch {
            withContext(Dispatchers.IO) {
                notesDao.deleteNotebooks(noteIds, true)
            }
            view.reloadItems()
        }
    }

    fun renameNotebook(notebookId: String, newNotebookTitle: String, color: Int) {
        scope.launch {
            val notebook = withContext(Dispatchers.IO) {
                val updatedNotebook = notesDao.renameNotebook(notebookId, newNotebookTitle)
                // Wraps the single DTO so the list mapper can be reused, and the view receives
                // element 0 of the result.
                notebookMapper.fromNotebookDtoList(listOf(updatedNotebook), color)
            }
            view.updateNotebookItem(notebook[0])
        }
    }
}
