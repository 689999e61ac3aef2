/*
 * Loads one page of notebooks to choose from for highlights, and records the chosen default. load
 * fetches and maps the page on the IO dispatcher, puts two fixed entries ahead of the first page,
 * and marks the entry whose id matches the stored default. It then hands the list and the
 * next-page key to the view on the main dispatcher. setDefaultNotebook writes through the same
 * manager that load reads, so the next load shows the new choice.
 */
package com.solvolio.notes.viewpresenter

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.notes.model.DefaultNoteDao
import com.solvolio.notes.model.HighlightNotebookManager
import com.solvolio.notes.model.NoteCategory
import com.solvolio.notes.model.NotebookMapper
import com.solvolio.notes.view.Constants
import com.solvolio.notes.viewinterface.ISelectHighlightNotebookView
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectHighlightNotebookPresenter(val view: ISelectHighlightNotebookView) {
    private val scope = MainScope()
    private val highlightNotebookManager: HighlightNotebookManager =
        EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            CommonLogosServices::class.java
        )
            .highlightNotebookManager()
    private val noteDao = DefaultNoteDao()
    private val notebookMapper = NotebookMapper()
    /**
     * Fixed entry with a constant id, so it is marked only when the stored default equals that
     * constant.
     */
    private val lastCreatedHighlightNotebook = NoteCategory(
        "LAST_CREATED_HIGHLIGHT_NOTEBOOK_ID",
        getString(R.string.highlight_notebook_last_created),
        noteCount = null,
        imageResource = R.drawable.ic_menu_notebook,
        imageColor = Constants.ICON_COLOR,
        selected = false,
        notesScreenType = null
    )
    /**
     * Its initial selected value does not last, because load overwrites selection on every entry.
     */
    private val noNotebook = NoteCategory(
        "NO_NOTEBOOK_ID",
        getString(R.string.highlight_notebook_no_notebook),
        noteCount = null,
        imageResource = R.drawable.ic_menu_no_notebook,
        imageColor = Constants.ICON_COLOR,
        selected = true,
        notesScreenType = null
    )

    /**
     * These same two instances are reused on every first-page load, so the in-place selection
     * below changes them each time.
     */
    private val staticNotebooks = listOf(lastCreatedHighlightNotebook, noNotebook)

    /**
     * Pass null to get the first page, or a key from an earlier loadNotebooks call to get the next
     * page. For example, load(null, c, "") gives [last-created, no-notebook, page 1…], while
     * load(k, c, "") gives only the next page's notebooks.
     */
    fun load(nextNotebookKey: String?, color: Int, search: String) {
        scope.launch {
            val (notebookCategories, nextKey) = withContext(Dispatchers.IO) {
                val notebooksPagedResultDto =
                    noteDao.getNotebooks(nextNotebookKey, search, false)

                var notebookCategories = notebooksPagedResultDto.notebookList.let {
                    notebookMapper.fromNotebookDtoList(it, color)
                }

                // The static entries lead the first page only
                if (nextNotebookKey == null) {
                    notebookCategories = staticNotebooks + notebookCategories
                }
                // Read after the page is built, so the marking uses the default as it stands now.
                val defaultNotebookId = highlightNotebookManager.getDefaultNotebookId()
                // Selection is set in place on every entry, including the static ones. Only
                // entries whose id equals the default are marked, and all others are cleared.
                notebookCategories
                    .onEach { it.selected = it.id == defaultNotebookId }
                // The next key is returned to the view unchanged, and the view passes it back to
                // load for the following page.
                Pair(notebookCategories, notebooksPagedResultDto.nextNotebookKey)
            }
            // Runs back on the main dispatcher once the IO block has returned.
            view.loadNotebooks(notebookCategories, nextKey)
        }
    }

    /**
     * Only stores the id and does not reload, so the selection marks change on the next load call.
     */
    fun setDefaultNotebook(id: String) {
        highlightNotebookManager.setDefaultNotebookId(id)
    }
}
