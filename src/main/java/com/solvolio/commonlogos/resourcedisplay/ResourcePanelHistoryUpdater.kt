/*
 * Queues resource panel navigation events and turns them into history entries, one at a time, on a
 * single coroutine. submit packs its arguments into an update and puts it on an unbounded channel.
 * A processor coroutine drains the channel in order and passes each update to process. process
 * compares the update with the section's most recent history item to decide whether to skip it;
 * otherwise it records a new entry and, on success, refreshes the reference's last-accessed time
 * on the IO dispatcher. close ends the channel, and once the processor finishes, the whole scope
 * is cancelled, including any pending last-accessed launches.
 */
package com.solvolio.commonlogos.resourcedisplay

import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.SavedPositionsManager
import com.solvolio.commonlogos.history.addHistoryItem
import com.solvolio.commonlogos.history.getMostRecentHistoryItem
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.history.HistoryRepository
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IBibleReferenceRange
import com.solvolio.utility.CrashUtility
import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class ResourcePanelHistoryUpdater @JvmOverloads constructor(
    private val historyRepository: HistoryRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    private val historyItemLoaderManager: IHistoryItemLoaderManager = LogosServices.getHistoryItemLoader(ApplicationUtility.getApplicationContext())
) : Closeable {
    private companion object {
        private val TAG = ResourcePanelHistoryUpdater::class.java.name
    }

    /**
     * With SupervisorJob, a failing child launch, such as a last-accessed update, does not cancel
     * the processor or its other children.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
    private val updates = Channel<ResourcePanelHistoryUpdate>(Channel.UNLIMITED)
    /**
     * A single loop over the channel processes updates in submit order, and each process call
     * finishes before the next update is read.
     */
    private val updateProcessor = coroutineScope.launch {
        for (update in updates) {
            process(update)
        }
    }

    init {
        // Whenever the loop ends, whether after close or through failure, the scope is cancelled
        // so that outstanding IO launches stop too.
        updateProcessor.invokeOnCompletion { coroutineScope.cancel() }
    }

    fun submit(
        historyTitle: String,
        worksheetSectionId: String,
        navigationSource: NavigationSource,
        resourceId: String,
        savedPosition: String,
        reference: IBibleReference?,
        inlineSearchArgs: InlineSearchArguments?,
        navigationSuccessful: Boolean,
        resourceDisplayMissing: Boolean,
        isLikePageTurn: Boolean
    ) {
        val update = ResourcePanelHistoryUpdate(
            historyTitle,
            worksheetSectionId,
            navigationSource,
            resourceId,
            savedPosition,
            reference,
            inlineSearchArgs,
            navigationSuccessful,
            resourceDisplayMissing,
            isLikePageTurn
        )
        // Because the channel is unlimited, trySend fails only once the channel has been closed; a
        // failure is reported as a warning rather than thrown.
        val result = updates.trySend(update)
        if (result.isFailure) {
            CrashUtility.reportWarning(TAG, "Unable to queue resource panel history update")
        }
    }

    override fun close() {
        updates.close()
    }

    private suspend fun process(update: ResourcePanelHistoryUpdate) {
        val item = historyRepository.getMostRecentHistoryItem(update.worksheetSectionId, historyItemLoaderManager) as? ResourcePanelHistoryItem
        // The search counts as changed when the query differs or the semantic flag differs, with
        // null arguments treated as not semantic; for example, no previous item and no new
        // arguments gives null equals null and false equals false, so it is unchanged.
        val inlineSearchChanged =
            item?.inlineSearchArgs?.query != update.inlineSearchArgs?.query ||
            (item?.inlineSearchArgs?.isSemantic ?: false) != (update.inlineSearchArgs?.isSemantic ?: false)
        val isEquivalentItem = update.navigationSuccessful &&
            item != null &&
            item.resourcePosition == update.savedPosition &&
            !inlineSearchChanged
        // Skips a page-turn-like move to the same position and search, and skips a failed
        // navigation unless the display was missing.
        if ((isEquivalentItem && update.isLikePageTurn) ||
            (!update.navigationSuccessful && !update.resourceDisplayMissing)
        ) {
            return
        }

        val newItem = ResourcePanelHistoryItem(
            update.historyTitle,
            update.worksheetSectionId,
            update.navigationSource,
            update.resourceId,
            update.savedPosition,
            update.reference?.toHistoryReference(),
            update.inlineSearchArgs,
            false
        )

        // Last-accessed time is refreshed only after successful navigation, and in a separate
        // launch, so addHistoryItem does not wait for it.
        if (update.navigationSuccessful) {
            update.reference?.let { updateLastAccessed(it) }
        }
        historyRepository.addHistoryItem(newItem, update.isLikePageTurn)
    }

    private fun updateLastAccessed(reference: IBibleReference) {
        coroutineScope.launch(Dispatchers.IO) {
            SavedPositionsManager.getInstance().updateItem(reference)
            Log.i(TAG, "Updated last accessed time for reference: " + reference.saveToString())
        }
    }

    /**
     * A range is stored by its start reference only, so two ranges with the same start give the
     * same history reference.
     */
    private fun IBibleReference.toHistoryReference(): String {
        return if (this is IBibleReferenceRange) {
            startReference.saveToString()
        } else {
            saveToString()
        }
    }

    private data class ResourcePanelHistoryUpdate(
        val historyTitle: String,
        val worksheetSectionId: String,
        val navigationSource: NavigationSource,
        val resourceId: String,
        val savedPosition: String,
        val reference: IBibleReference?,
        val inlineSearchArgs: InlineSearchArguments?,
        val navigationSuccessful: Boolean,
        val resourceDisplayMissing: Boolean,
        val isLikePageTurn: Boolean
    )
}
