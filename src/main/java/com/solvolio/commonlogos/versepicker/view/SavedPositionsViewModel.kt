package com.solvolio.commonlogos.versepicker.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvolio.commonlogos.SavedPosition
import com.solvolio.commonlogos.SavedPositionsManager
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelHistoryItem
import com.solvolio.core.utility.database.DatabaseUtility
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.history.models.HistoryEntry
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IBibleReferenceRange
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.utility.CrashUtility

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * ViewModel for the saved positions list of a resource.
 *
 * Builds the list from two sources, both scoped to the current resource: the user's pinned
 * Saved Positions (from [SavedPositionsManager]) and the resource's recently-used locations
 * (from the history). The two lists are kept disjoint so no entry is duplicated: when a recent
 * already appears as a pinned row, the recents section omits it. The combined list is emitted
 * as a single [SavedPositionsUiState].
 *
 * - Pinning a recent adds it; unpinning a pinned row removes it; tapping a pinned row updates
 *   it; tapping a recent does nothing here.
 * - Live updates: the list is rebuilt whenever [HistoryRepository.historyChanged] emits. Pin
 *   mutations are actioned by this view model, so it rebuilds explicitly after each one.
 */
class SavedPositionsViewModel(
    private val historyRepository: HistoryRepository,
    private val historyItemLoaderManager: IHistoryItemLoaderManager,
    private val dataTypeManager: IDataTypeManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SavedPositionsUiState())
    val uiState: StateFlow<SavedPositionsUiState> = _uiState

    private var resourceId: String? = null

    /**
     * Binds the view model to a resource, loads the list and rebuilds it on history changes.
     * Idempotent — later calls are ignored.
     */
    fun start(resourceId: String?) {
        // A later call with a different resource id is also ignored; the first binding stays.
        if (this.resourceId != null) return
        this.resourceId = resourceId

        // Initial load, then rebuild on every history change.
        viewModelScope.launch { refresh() }
        // collectLatest cancels a rebuild still running when a newer change arrives, so only the
        // latest history state is emitted.
        viewModelScope.launch { historyRepository.historyChanged.collectLatest { refresh() } }
    }

    /** Pins (or unpins) the given row, then rebuilds the list. */
    fun togglePin(row: SavedPositionRow) {
        // Before start() there is no resource, so the toggle is ignored.
        val resourceId = this.resourceId ?: return
        viewModelScope.launch {
            withContext(ioDispatcher) {
                val manager = SavedPositionsManager.getInstance()
                if (row.isPinned) {
                    // A pinned row without an id removes nothing, but the list is still rebuilt.
                    row.savedPositionId?.let { id ->
                        manager.removeItem(SavedPosition(id.toLong(), resourceId, row.reference))
                    }
                } else {
                    manager.addItem(resourceId, row.reference, false)
                }
            }
            // Runs only after the IO write has returned, so the rebuild reads the updated saved
            // positions.
            refresh()
        }
    }

    /**
     * Updates the saved position of a tapped pinned row, then rebuilds the list. No-op for an
     * unpinned row.
     */
    fun onRowClicked(row: SavedPositionRow) {
        if (!row.isPinned || resourceId == null) return
        viewModelScope.launch {
            withContext(ioDispatcher) {
                SavedPositionsManager.getInstance().updateItem(row.reference)
            }
            refresh()
        }
    }

    /** Rebuilds the combined pinned + recents list and emits it. */
    internal suspend fun refresh() {
        val resourceId = this.resourceId ?: return
        val rows = withContext(ioDispatcher) { buildRows(resourceId) }
        // The whole state is replaced with the rebuilt rows, not merged into the previous one.
        _uiState.value = SavedPositionsUiState(false, rows)
    }

    private suspend fun buildRows(resourceId: String): List<SavedPositionRow> {
        // A failed history load is reported and treated as empty. The pinned section is still
        // built from the saved positions.
        val recents = historyRepository.getResourceHistory(resourceId).getOrElse { error ->
            CrashUtility.reportWarning(TAG, "Unable to load resource history: ${error.message}")
            emptyList()
        }
        // Same-resource filter runs inside getSavedPositions, so `pinned` is scoped to this resource.
        val pinned = getSavedPositions(resourceId, recents)

        // Reference keys (IBibleReference isn't a data class) so the recents list can
        // drop entries that already surface as a pinned row.
        val pinnedReferenceKeys = pinned.mapTo(mutableSetOf()) {
            // A range keys on its start reference, so a range and a single reference at the same
            // start count as one entry.
            referenceKey(it.reference)
        }

        val pinnedRows = pinned.map { savedPosition ->
            SavedPositionRow(
                reference = savedPosition.reference,
                title = savedPosition.reference.renderCurrentLocalePlainText(),
                isPinned = true,
                savedPositionId = savedPosition.id,
            )
        }

        val recentReferences = recents.mapNotNull { getReference(it) }
            .distinctBy { referenceKey(it) }
        val recentRows = recentReferences
            .filterNot { referenceKey(it) in pinnedReferenceKeys }
            .map { reference ->
                SavedPositionRow(
                    reference = reference,
                    title = reference.renderCurrentLocalePlainText(),
                )
            }

        // Pinned rows always come before recents.
        return pinnedRows + recentRows
    }

    private fun getReference(historyEntry: HistoryEntry): IBibleReference? {
        // Entries that fail to map, or that are not resource panel items, are skipped rather than
        // failing the whole list.
        val historyItem = historyItemLoaderManager.map(historyEntry).getOrNull()
            as? ResourcePanelHistoryItem ?: return null
        val reference = historyItem.reference ?: return null
        return dataTypeManager.tryLoadReference(reference) as? IBibleReference
    }

    /**
     * Reads the persisted Saved Positions (across all resources) and keeps those for
     * [resourceId].
     */
    private fun getSavedPositions(
        resourceId: String,
        recents: List<HistoryEntry>,
    ): List<SavedPosition> {
        val recentKeys = recents
            .mapNotNull { getReference(it) }
            .mapTo(mutableSetOf()) { referenceKey(it) }
        val pinned = mutableListOf<SavedPosition>()
        val manager = SavedPositionsManager.getInstance()
        val cursor = manager.getSavedPositions()
        try {
            while (cursor.moveToNext()) {
                val savedPosition = manager.getSavedPositionItem(cursor)
                    ?.takeIf { it.resourceId == resourceId }
                if (savedPosition != null) {
                    pinned += savedPosition
                }
            }
        } finally {
            // Closes the cursor even if reading a row throws.
            DatabaseUtility.closeQuietly(cursor)
        }
        return pinned
    }

    /** Reference key — `IBibleReference` isn't a data class, so key on its saved form. */
    private fun referenceKey(reference: IBibleReference): String = when (reference) {
        is IBibleReferenceRange -> reference.startReference.saveToString()
        else -> reference.saveToString()
    }

    private companion object {
        private val TAG = SavedPositionsViewModel::class.java.name
    }
}
