/*
 * Builds the history screen's state. On creation, and again whenever the repository signals a
 * change, it loads panel histories, resolves their titles through the library catalog and
 * publishes rows plus an optional detail through a state flow. Clicking a row or entry maps it to
 * a navigable item, marks it visited and emits a one-shot navigation event. A request to open a
 * detail by worksheet section id that finds no row yet is remembered and retried after each
 * refresh, and an open detail is kept across refreshes by matching its selected entry id.
 */
package com.solvolio.workspace.history

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.history.toReadingPanelKindOrNull
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.commonlogos.reading.toAppFeature
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.history.models.HistoryEntry
import com.solvolio.data.history.models.PanelHistory
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.utility.CrashUtility
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class HistoryViewModel(
    private val historyRepository: HistoryRepository,
    private val historyItemLoaderManager: IHistoryItemLoaderManager,
    private val libraryCatalog: ILibraryCatalog,
    private val context: Context,
) : ViewModel() {
    private val _uiState = MutableStateFlow(HistoryUiState())
    val uiState: StateFlow<HistoryUiState>
        get() = _uiState

    private val _events = MutableSharedFlow<HistoryEvent>()
    val events: SharedFlow<HistoryEvent> = _events.asSharedFlow()

    /**
     * Holds at most one section id, so a later unmatched request replaces an earlier one.
     */
    private var pendingWorksheetSectionId: String? = null

    init {
        viewModelScope.launch {
            refresh()
        }
        viewModelScope.launch {
            // collectLatest cancels an unfinished refresh when another change arrives, so only the
            // newest history is applied.
            historyRepository.historyChanged.collectLatest {
                refresh()
            }
        }
    }

    fun openDetail(worksheetSectionId: String) {
        if (worksheetSectionId.isBlank()) {
            return
        }

        // If history is not loaded yet, stash it so we can apply once refresh finishes.
        val row = _uiState.value.rows.firstOrNull { it.worksheetSectionId == worksheetSectionId }
        val firstItem = row?.firstItem
        // A row found here always has a non-null section id because it matched on its first item's
        // id; when there is no match, the id is stashed.
        if (firstItem != null && firstItem.worksheetSectionId != null) {
            openDetail(firstItem)
            return
        }

        pendingWorksheetSectionId = worksheetSectionId
    }

    fun onRowClick(row: HistoryRow) {
        onEntryClick(row.firstItem)
    }
    fun onEntryClick(entry: HistoryEntry) {
        // Entries the loader manager cannot map are ignored: no visit is recorded and no event is
        // emitted.
        val item = historyItemLoaderManager.map(entry).getOrNull() ?: return

        viewModelScope.launch {
            // A failed visit update is only reported, and navigation still proceeds.
            historyRepository.visitHistoryItem(entry.id)
                .onFailure { error ->
                    CrashUtility.reportWarning(TAG, "Unable to mark history item as visited: ${error.message}")
                }

            // With no replay or buffer on this flow, an event emitted while nothing collects is
            // dropped.
            _events.emit(HistoryEvent.NavigateToEntry(item))
        }
    }

    fun openDetail(entry: HistoryEntry) {
        // Matching uses each row's first item only, so an entry from deeper in a panel opens
        // nothing.
        val row = _uiState.value.rows.firstOrNull { it.firstItem.id == entry.id } ?: return
        val detail = row.toHistoryDetail() ?: return
        _uiState.value = _uiState.value.copy(detail = detail)
    }

    fun navigateBackToMaster(): Boolean {
        // A false result tells the caller that no detail was open to close.
        if (_uiState.value.detail == null) {
            return false
        }

        _uiState.value = _uiState.value.copy(detail = null)
        return true
    }

    private suspend fun refresh() {
        // A load failure is reported and treated as empty history, which clears the rows and any
        // open detail.
        val panels = historyRepository.getHistory().getOrElse { error ->
            CrashUtility.reportWarning(TAG, "Unable to load history: ${error.message}")
            emptyList()
        }

        val rows = buildRows(panels)

        // For example, if the detail showed entry 7 and a rebuilt row still starts with entry 7,
        // the detail is rebuilt with fresh items; otherwise it becomes null.
        val selectedEntryId = _uiState.value.detail?.selectedEntryId
        val selectedRow = selectedEntryId?.let { id -> rows.firstOrNull { it.firstItem.id == id } }

        _uiState.value = _uiState.value.copy(
            isLoading = false,
            rows = rows,
            detail = selectedRow?.toHistoryDetail(),
        )

        // The id is cleared before the retry because openDetail(String) stashes it again if there
        // is still no matching row.
        val pendingWorksheetSectionId = pendingWorksheetSectionId
        if (pendingWorksheetSectionId != null) {
            this.pendingWorksheetSectionId = null
            openDetail(pendingWorksheetSectionId)
        }
    }

    private fun HistoryRow.toHistoryDetail(): HistoryDetail? {
        // Rows without a section id cannot open a detail.
        val worksheetSectionId = worksheetSectionId ?: return null
        return HistoryDetail(
            worksheetSectionId = worksheetSectionId,
            title = title,
            items = detailItems,
            selectedEntryId = firstItem.id,
        )
    }

    private suspend fun buildRows(panels: List<PanelHistory>): List<HistoryRow> {
        // Panels with no items yield no row, both here and in the final mapping.
        val panelsWithFirstItem = panels
            .mapNotNull { panel -> panel.items.firstOrNull()?.let { panel to it } }

        val resourceIds = panelsWithFirstItem
            .mapNotNull { (_, item) -> item.resourceId }
            .distinct()

        // The catalog is not queried when no first item references a resource.
        val resourceInfosById = if (resourceIds.isEmpty()) {
            emptyMap()
        } else {
            val requestedFields = ResourceFieldSet.ALL_TITLES.union(
                ResourceField.RESOURCE_ID,
                ResourceField.RESOURCE_FILE_URL,
                ResourceField.DOWNLOAD_STATE,
            )

            libraryCatalog.getResourceInfosForResourceIds(
                resourceIds,
                requestedFields,
            )
                .associateBy { it.resourceId }
        }

        return panels.mapNotNull { panel ->
            val item = panel.items.firstOrNull() ?: return@mapNotNull null
            val resourceId = item.resourceId
            val resourceInfo = resourceId?.let { resourceInfosById[it] }
            val panelKind = item.panelKind.toReadingPanelKindOrNull()
            val feature = panelKind?.toAppFeature()

            // Without a resource, the title comes from the panel's feature or falls back to
            // HISTORY. Otherwise it is the best title, then the abbreviated title, then the raw
            // id, so a resource missing from the catalog shows its id.
            val title = if (resourceId == null) {
                context.getString(feature?.titleId ?: AppFeature.HISTORY.titleId)
            } else {
                resourceInfo?.bestTitle
                    ?: resourceInfo?.bestAbbreviatedTitle
                    ?: resourceId
            }

            // Only rows without a resource get an icon.
            val icon = if (resourceId == null) {
                feature?.iconId ?: AppFeature.HISTORY.iconId
            } else {
                null
            }

            HistoryRow(
                firstItem = item,
                title = title,
                resourceId = resourceId,
                resourceVersion = resourceInfo?.resourceVersion,
                iconRes = icon,
                worksheetSectionId = item.worksheetSectionId,
                detailItems = panel.items,
            )
        }
    }

    private companion object {
        val TAG: String = HistoryViewModel::class.java.name
    }
}
