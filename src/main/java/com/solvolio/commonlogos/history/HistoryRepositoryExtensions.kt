@file:JvmName("HistoryRepositoryExtensions")

package com.solvolio.commonlogos.history

import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ResourceBackedHistoryItem
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelHistoryItem
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.history.models.HistoryEntry
import com.solvolio.utility.CrashUtility
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.future.future
import java.util.concurrent.CompletableFuture

private val coroutineScope = MainScope()

/**
 * Converts a [ReadingPanelHistoryItem] to a [HistoryEntry] and adds it to the data layer repository.
 */
suspend fun HistoryRepository.addHistoryItem(
    historyItem: ReadingPanelHistoryItem,
    isPageLike: Boolean = false
): Result<Unit> {
    // A panel kind that cannot be resolved throws IllegalArgumentException; it is reported and
    // returned as a failure instead of escaping to the caller.
    val entry = try {
        historyItem.toHistoryEntry()
    } catch (ex: IllegalArgumentException) {
        CrashUtility.reportWarning(
            TAG,
            "Unable to map history item ${historyItem.javaClass.simpleName} to HistoryEntryInput: ${ex.message}"
        )
        return Result.failure(ex)
    }

    // Write failures are reported here, but the Result is passed back unchanged so callers still
    // see the failure.
    return addHistoryItem(entry, isPageLike).onFailure { error ->
        CrashUtility.reportWarning(
            TAG,
            "Unable to write history item ${historyItem.javaClass.simpleName}: ${error.message}"
        )
    }
}

/**
 * Converts a [ReadingPanelHistoryItem] to a [HistoryEntry] and adds it to the data layer repository, async.
 */
fun HistoryRepository.addHistoryItemAsync(
    historyItem: ReadingPanelHistoryItem,
    isPageLike: Boolean = false
): CompletableFuture<Result<Unit>> {
    // Mapping and write failures complete the future normally with a failed Result, not
    // exceptionally.
    return coroutineScope.future { addHistoryItem(historyItem, isPageLike) }
}

/**
 * Emits [HasPanelHistory] for the specified panel, updating whenever the repository signals a change.
 */
fun HistoryRepository.hasPanelHistory(parentId: String): Flow<HasPanelHistory> {
    // Emitting once on start gives collectors an initial value before the repository signals any
    // change.
    return historyChanged.onStart { emit(Unit) }.map {
        // A load failure yields no back or forward history rather than ending the flow.
        var hasHistory = HasPanelHistory(false, false)
        getPanelHistory(parentId)
            .onSuccess { history ->
                hasHistory = HasPanelHistory(history.backHistoryItems.isNotEmpty(), history.forwardHistoryItems.isNotEmpty())
            }
            .onFailure { error ->
                CrashUtility.reportWarning(TAG, "Unable to load panel history: ${error.message}")
            }
        return@map hasHistory
    }
}

fun ReadingPanelHistoryItem.toHistoryEntry(): HistoryEntry {
    // The settings string is parsed for lookups and also stored verbatim in the entry.
    val panelSettingsString = this.saveToString()
    val panelSettings = ParametersDictionary(panelSettingsString)
    val panelKind = resolvePanelKind(panelSettings, panelSettingsString)
    val worksheetSectionId = worksheetSectionId
    val resourceId = resolveResourceId(panelSettings)
    val historyTitle = historyTitle
    return HistoryEntry(
        panelKind = panelKind.value,
        worksheetSectionId = worksheetSectionId,
        resourceId = resourceId,
        title = historyTitle,
        subtitle = null,
        panelSettings = panelSettingsString
    )
}

/**
 * Extension function to convert a string to ReadingPanelKind with REPORTS to FACTBOOK mapping.
 * Returns null if the panel kind is unrecognized instead of throwing.
 */
fun String.toReadingPanelKindOrNull(): ReadingPanelKind? {
    // REPORTS is matched case-insensitively and mapped to FACTBOOK before the general lookup.
    if (this.equals("REPORTS", ignoreCase = true)) {
        return ReadingPanelKind.FACTBOOK
    }
    return ReadingPanelKind.from(this)
}

/**
 * Gets the most recent history item for a specific panel kind.
 *
 * @param panelKind The panel kind to filter by (e.g., RESOURCE)
 * @return The most recent HistoryEntry for the panel kind, or null if none found
 */
suspend fun HistoryRepository.getMostRecentHistoryEntry(
    panelKind: ReadingPanelKind
): HistoryEntry? {
    // Only entries returned for limit = 1 are filtered by kind, and items with an empty id are
    // skipped.
    return getHistory(itemLimit = 1)
        .onFailure { error ->
            CrashUtility.reportWarning(
                TAG,
                "Unable to load most recent history item for $panelKind: ${error.message}"
            )
        }
        .getOrNull()
        ?.firstOrNull { it.panelKind.toReadingPanelKindOrNull() == panelKind }
        ?.items
        ?.firstOrNull { it.id.isNotEmpty() }
}

suspend fun HistoryRepository.getMostRecentHistoryItem(
    parentId: String,
    historyItemLoaderManager: IHistoryItemLoaderManager
): ReadingPanelHistoryItem? {
    val panelHistory = getPanelHistory(parentId)
        .onFailure { error ->
            CrashUtility.reportWarning(TAG, "Unable to load most recent panel history item: ${error.message}")
        }
        .getOrNull() ?: return null
    // No active item returns null without a warning.
    val activeItem = panelHistory.activeHistoryItem ?: return null
    return historyItemLoaderManager.map(activeItem)
        .onFailure { error ->
            CrashUtility.reportWarning(TAG, "Unable to restore history item ${activeItem.id}: ${error.message}")
        }
        .getOrNull()
}

private fun ReadingPanelHistoryItem.resolvePanelKind(
    panelSettings: ParametersDictionary,
    panelSettingsString: String
): ReadingPanelKind {
    // A saved PanelKind overrides the item's type, and an unknown saved value throws instead of
    // falling back.
    val savedPanelKind = panelSettings["PanelKind"]
    if (savedPanelKind != null) {
        return panelKindFromSavedValue(savedPanelKind)
    }
    // Without a saved kind, resource panels are always RESOURCE; other items throw if their
    // feature arguments carry no kind.
    val resolvedKind = if (this is ResourcePanelHistoryItem) {
        ReadingPanelKind.RESOURCE
    } else {
        this.readingFeatureArguments.panelKind
    }
    return resolvedKind
        ?: throw IllegalArgumentException("Unable to resolve panel kind from panel settings: $panelSettingsString")
}

private fun ReadingPanelHistoryItem.resolveResourceId(panelSettings: ParametersDictionary): String? {
    // Resource-backed items use their own id, even when the settings hold a ResourceId.
    return if (this is ResourceBackedHistoryItem) resourceId
    else panelSettings["ResourceId"]
}

/**
 * Converts a saved panel kind value to ReadingPanelKind with REPORTS to FACTBOOK mapping.
 * Throws an exception if the panel kind is unknown.
 */
private fun panelKindFromSavedValue(value: String): ReadingPanelKind {
    return value.toReadingPanelKindOrNull()
        ?: throw IllegalArgumentException("Unknown saved panel kind: $value")
}

private const val TAG = "HistoryRepoExtensions"
