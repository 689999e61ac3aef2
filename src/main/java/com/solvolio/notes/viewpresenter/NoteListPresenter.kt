/*
 * Presenter for a notes list screen that fetches notes and notebooks through the DAO, maps them
 * with the mapper and pushes the results to the view. Most methods launch a coroutine in a
 * main-thread scope, run DAO and mapping work on Dispatchers.IO, then switch back and call the
 * view. Most of them check view.isActive() before touching the view. List loads show the progress
 * bar first and pass the response's next-note key to view.load for paging. Calling cancelJobs ends
 * all of this work.
 */
package com.solvolio.notes.viewpresenter

import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetFilterDto
import com.solvolio.notes.model.DefaultNoteDao
import com.solvolio.notes.model.FilterItemModel
import com.solvolio.notes.model.NoteMapper
import com.solvolio.notes.viewinterface.INoteListView
import com.solvolio.workspace.IWorkspaceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no list state of its own: every result goes straight to the view, and the workspace
 * manager is used only to resolve worksheets for anchor clicks.
 */
class NoteListPresenter(
    val view: INoteListView,
    private val workspaceManager: IWorkspaceManager
) {
    /**
     * Lets callers build a presenter from the view alone, so an implementation must supply the
     * workspace manager itself.
     */
    interface Factory {
        fun create(view: INoteListView): NoteListPresenter
    }

    /**
     * MainScope runs on Dispatchers.Main with a SupervisorJob, so one failed job does not cancel
     * the other jobs.
     */
    private val scope = MainScope()

    /**
     * Both are internal vars, so code in the same module can replace them; each job uses whichever
     * instance is set when its IO block runs.
     */
    internal var notesDao: DefaultNoteDao = DefaultNoteDao()
    internal var noteMapper: NoteMapper = NoteMapper()

    /**
     * A cancelled scope cannot be reused: later launch calls on this presenter are cancelled at
     * once, so call this only when the view is torn down.
     */
    fun cancelJobs() {
        scope.cancel()
    }

    fun updateNote(noteId: String) {
        scope.launch {
            val note: NoteDto? = withContext(Dispatchers.IO) {
                notesDao.getNoteByIdIfExists(noteId)
            }

            // A note that is missing, trashed or deleted is removed from the view; `== true`
            // treats a null flag as false. This path does not check isActive.
            if (note == null || note.isTrashed == true || note.isDeleted == true) {
                view.removeNote(noteId)
            } else {
                val noteEntity = noteMapper.fromNoteDto(note)
                view.updateNote(noteEntity)
            }
        }
    }

    fun loadNotes(
        nextNoteKey: String?,
        search: String,
        filtersAppliedList: List<FilterItemModel>
    ) {
        view.progressBarVisible(true)

        scope.launch {
            val pair = withContext(Dispatchers.IO) {
                // Filter conversion, the query and the DTO mapping all run off the main thread.
                val filters = getFiltersOnlyList(filtersAppliedList)
                val noteResponse = notesDao.findNotes(nextNoteKey, search, filters)
                val loadResult = noteMapper.fromNoteDtoList(noteResponse.notesList)
                Pair(loadResult, noteResponse.nextNoteKey)
            }

            // An inactive view returns early and leaves the progress bar visible.
            if (!view.isActive()) return@launch

            view.load(pair.first, pair.second)
            view.progressBarVisible(false)
        }
    }

    fun loadNotebookNotes(
        notebookId: String,
        nextNoteKey: String?,
        search: String,
        filtersAppliedList: List<FilterItemModel>
    ) {
        view.progressBarVisible(true)

        scope.launch {
            val pair = withContext(Dispatchers.IO) {
                val filters = getFiltersOnlyList(filtersAppliedList)
                val notebook = notesDao.getNotebook(notebookId)
                val noteResponse =
                    notesDao.getNotesForNotebook(
                        notebookId,
                        nextNoteKey,
                        search,
                        filters
                    )
                val loadResult = noteMapper.fromNoteDtoList(noteResponse.notesList)
                // Despite its name, pair holds three values; a missing notebook or a null title
                // gives an empty title.
                Triple(notebook?.title ?: "", loadResult, noteResponse.nextNoteKey)
            }
            if (!view.isActive()) return@launch

            // The title is set before the notes are loaded.
            view.notebookTitle(pair.first)
            view.load(pair.second, pair.third)
            view.progressBarVisible(false)
        }
    }

    fun loadNotebookTitle(notebookId: String) {
        scope.launch {
            val title = withContext(Dispatchers.IO) {
                notesDao.getNotebook(notebookId)?.title ?: ""
            }
            if (!view.isActive()) return@launch

            view.notebookTitle(title)
        }
    }

    /**
     * Takes search before nextNoteKey, which is the reverse of loadNotes.
     */
    fun loadTrashedNotes(
        search: String,
        nextNoteKey: String?,
        filtersAppliedList: List<FilterItemModel>
    ) {
        view.progressBarVisible(true)

        scope.launch {
            val pair = withContext(Dispatchers.IO) {
                val filters = getFiltersOnlyList(filtersAppliedList)
                val noteResponse = notesDao.getTrashedNotes(search, nextNoteKey, filters)
                val loadResult = noteMapper.fromNoteDtoList(noteResponse.notesList)
                Pair(loadResult, noteResponse.nextNoteKey)
            }

            if (!view.isActive()) return@launch

            view.load(pair.first, pair.second)
            view.progressBarVisible(false)
        }
    }

    fun trashNotebook(notebookId: String) {
        scope.launch {
            withContext(Dispatchers.IO) {
                notesDao.trashNotebooks(listOf(notebookId), true)
            }
            if (!view.isActive()) return@launch

            // After the notebook is trashed, the screen returns to the previous one.
            view.previousScreen()
        }
    }

    fun createNewNote(notebookId: String?) {
        scope.launch {
            val noteId = withContext(Dispatchers.IO) {
                // A null notebookId is passed through unchanged, and the DAO decides where the
                // note goes.
                notesDao.createNoteInNotebook(notebookId).id
            }
            if (!view.isActive()) return@launch

            view.createNewNote(noteId)
        }
    }

    /**
     * With no argument, the view receives an empty id.
     */
    fun selectNotes(noteId: String = "") {
        view.selectItems(noteId)
    }

    // Opens a resource worksheet at the anchor's Bible reference or text offset
    suspend fun itemClicked(noteAnchor: NoteAnchorDto) {
        val params = ParametersDictionary().apply {
            put("", "Resource")
        }

        // Without a text range, the Bible reference is used: Id becomes the preferred Bible
        // resource and Reference the raw reference. If the reference is also null, neither key is
        // added.
        if (noteAnchor.textRange == null) {
            noteAnchor.reference?.let { reference ->
                params.put(
                    "Id",
                    LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).getPreferredBibleResourceId()
                )
                params.put("Reference", reference.raw)
            }
        } else {
            // The resource id is normalized by the library catalog, and a null id is passed as an
            // empty string.
            noteAnchor.textRange?.let { textRange ->
                params.put(
                    "Id",
                    LogosServices.getLibraryCatalog()
                        .normalizeResourceId(textRange.resourceId ?: "")
                )
                // The lookup offset is preferred over the range's own offset; a lookup offset of
                // 120 puts "120" under "off".
                params.put(
                    "off",
                    textRange.lookup?.offset?.toString() ?: textRange.offset.toString()
                )
            }
        }

        // The same serialized parameters are used both to choose the worksheet index and to
        // navigate. The method suspends on the caller's context, not on IO.
        val wsIndex =
            workspaceManager.getWorksheetIndexUpdateSettings(params.toString())
        view.goToScreen(wsIndex, params.toString())
    }

    fun refreshItems() {
        view.progressBarVisible(true)
        // The view reloads its items itself; the bar stays visible until the view hides it.
        view.reloadItems()
    }

    fun restoreNoteIds(noteIds: List<String>) {
        scope.launch {
            withContext(Dispatchers.IO) {
                // Passing false to trashNotes takes the notes out of the trash.
                notesDao.trashNotes(noteIds, false)
            }

            if (!view.isActive()) return@launch

            view.reloadItems()
        }
    }

    fun permanentlyDeleteNoteIds(noteIds: List<String>) {
        scope.launch {
            withContext(Dispatchers.IO) {
                notesDao.deleteNotes(noteIds, true)
            }

            if (!view.isActive()) return@launch

            // Each deleted id is removed from the view one by one instead of reloading the whole
            // list.
            for (noteId in noteIds) {
                view.removeNote(noteId)
            }
        }
    }

    fun trashNotes(noteIds: List<String>) {
        scope.launch {
            withContext(Dispatchers.IO) {
                // Passing true moves the notes to the trash, and the list is then reloaded so they
                // disappear.
                notesDao.trashNotes(noteIds, true)
            }

            if (!view.isActive()) return@launch

            view.reloadItems()
        }
    }

    fun renameNotebook(notebookId: String, updatedNotebookTitle: String) {
        scope.launch {
            val title = withContext(Dispatchers.IO) {
                // The title shown comes from the DAO's result rather than the text the user
                // entered, and a null title becomes empty.
                notesDao.renameNotebook(notebookId, updatedNotebookTitle).title ?: ""
            }

            if (!view.isActive()) return@launch

            view.updateNotebookTitle(title)
        }
    }

    /**
     * Extracts each item's facet filter in input order; an empty input gives an empty list.
     */
    internal fun getFiltersOnlyList(filtersAppliedList: List<FilterItemModel>): MutableList<NoteFacetFilterDto> {
        val filters: MutableList<NoteFacetFilterDto> = mutableListOf()

        for (filterItem in filtersAppliedList) {
            filters.add(filterItem.noteFacetFilter)
        }

        return filters
    }
}
