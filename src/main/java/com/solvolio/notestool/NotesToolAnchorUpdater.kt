package com.solvolio.notestool

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LibraryCatalogUpdateListener
import com.solvolio.digitallibrary.LibraryCatalogUpdateProgress
import com.solvolio.digitallibrary.LibraryCatalogUpdateState
import com.solvolio.notes.model.NoteDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Listens to catalog update events and triggers note position updates.
 */
class NotesToolAnchorUpdater(
    private val libraryCatalog: ILibraryCatalog,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val noteDao: NoteDao,
) {

    private val scope: CoroutineScope = MainScope()

    // Coroutine job that performs delayed note position updates. This should be canceled and
    // recreated whenever we need to run an update.
    private var updateJob: Job? = null

    init {
        monitorLibraryCatalog()
    }

    /**
     * Schedules an update to notes' positions. The position update action is delayed for
     * [DELAY_TIME] milliseconds, and any pending update is replaced by the new one.
     */
    fun updateAnchors() {
        // Cancel any ongoing or previous update job
        updateJob?.cancel()
        // Debounces bursts of calls: each call restarts the delay, so calls arriving less than
        // DELAY_TIME apart lead to a single updateNoteAnchors run.
        updateJob = scope.launch(ioDispatcher) {
            delay(DELAY_TIME)
            noteDao.updateNoteAnchors()
        }
    }

    private fun monitorLibraryCatalog() {
        libraryCatalog.addLibraryCatalogUpdateListener(object : LibraryCatalogUpdateListener {
            override fun onLibraryCatalogUpdated(
                kind: LibraryCatalogUpdateState,
                progress: LibraryCatalogUpdateProgress
            ) {
                // Progress events arrive while the catalog is still updating; only schedule once
                // updating has finished.
                if (!libraryCatalog.isUpdating())
                    updateAnchors()
            }

            override fun onResourceInfoUpdated(resourceIds: List<String>) {
                updateAnchors()
            }

            override fun onResourceRemoved(resourceIds: List<String>) {
            }
        })
    }

    companion object {
        /**
         * The debounce window in milliseconds, so 5 seconds.
         */
        private const val DELAY_TIME = 5000L
    }
}
