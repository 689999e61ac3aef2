/*
 * Records notes-panel history off the calling thread. updateHistory queues each request into an
 * unbounded channel. One coroutine, started at construction, drains the channel in send order and
 * joins each recording before it takes the next one. A recording is dropped when the worksheet
 * section is hidden or no title resolves; otherwise it may update the legacy back history and then
 * adds the item to the repository. cancelJobs closes the channel and cancels the scope, so
 * requests sent after that are not recorded.
 */
package com.solvolio.notes.viewpresenter

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.history.IReadingPanelBackHistoryManager
import com.solvolio.commonlogos.history.addHistoryItem
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.history.HistoryRepository
import com.solvolio.notes.model.DefaultNoteDao
import com.solvolio.notes.model.NoteDao
import com.solvolio.notes.model.NotesPanelArguments
import com.solvolio.notes.model.NotesPanelHistoryItem
import com.solvolio.utility.CrashUtility
import com.solvolio.workspace.IWorkspaceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class MainNotesHistoryPresenter(
    private val worksheetSectionId: String,
    private val workspaceManager: IWorkspaceManager,
    private val historyRepository: HistoryRepository,
    private val historyManager: IHistoryManager = LogosServices.getHistoryManager(
        ApplicationUtility.getApplicationContext()),
    private val noteDao: NoteDao = DefaultNoteDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val historyTitleProvider: (String?) -> String? = { noteId ->
        noteId.takeUnless { it.isNullOrBlank() }
            ?.let { noteDao.getNoteByIdIfExists(it) }
            ?.let { getString(R.string.note) }
    }
){
    
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    // With unlimited capacity, trySend fails only once the channel is closed, and updateHistory
    // ignores that result.
    private val historyUpdates = Channel<HistoryUpdate>(capacity = Channel.UNLIMITED)
    private val backHistoryManager: IReadingPanelBackHistoryManager =
        historyManager.panelBackHistoryManager

    init {
        scope.launch {
            // The loop ends when the channel is closed and drained or the scope is cancelled; the
            // join makes each recording finish before the next one starts.
            for (update in historyUpdates) {
                supervisorScope {
                    launch {
                        recordHistory(update)
                    }.join()
                }
            }
        }
    }

    fun updateHistory(id: String?, screenHistory: String) {
        historyUpdates.trySend(HistoryUpdate(id, screenHistory))
    }

    fun cancelJobs() {
        historyUpdates.close()
        scope.cancel()
    }

    private data class HistoryUpdate(val id: String?, val screenHistory: String)

    private suspend fun recordHistory(update: HistoryUpdate) {
        if (!workspaceManager.isWorksheetSectionShown(worksheetSectionId)) {
            return
        }

        /**
         * A null title stops the update here, before anything is written to either history.
         */
        val historyTitle = historyTitleProvider(update.id) ?: return
        val historyItem = NotesPanelHistoryItem(
            historyTitle,
            worksheetSectionId,
            NavigationSource.OTHER,
            NotesPanelArguments(update.screenHistory, update.id)
        )
        /**
         * Legacy back history is only touched after it has been loaded.
         */
        if (backHistoryManager.hasLoadedBackHistory()) {
            updateLegacyBackHistory(historyItem)
        }

        historyRepository.addHistoryItem(historyItem)
            .onFailure { throwable ->
                CrashUtility.reportWarning(
                    "MainNotesHistoryPresenter",
                    "Unable to add Note history item: ${throwable.message}"
                )
            }
    }

    // Searches the section's last 30 back-history items for the same panel arguments. If the match
    // is already the first item returned, nothing changes. Otherwise any match is removed and the
    // new item is submitted. For example, given [B, A], the new A-item replaces A; given [A, B],
    // nothing is done.
    private fun updateLegacyBackHistory(historyItem: NotesPanelHistoryItem) {
        val panelArguments = historyItem.readingFeatureArguments.panelArguments
        val visitedHistoryItems = backHistoryManager
            .findLastHistoryItemsForWorksheetSection(
                worksheetSectionId,
                30,
            )
        val samePanelArguments =
            visitedHistoryItems.firstOrNull { it.readingFeatureArguments.panelArguments == panelArguments }

        // Already the most recent entry for these panel arguments
        if (samePanelArguments != null && samePanelArguments == visitedHistoryItems.firstOrNull()) {
            return
        }

        samePanelArguments?.let(backHistoryManager::removeBackHistoryItem)
        backHistoryManager.submitBackHistoryItem(historyItem)
    }

    companion object
}
