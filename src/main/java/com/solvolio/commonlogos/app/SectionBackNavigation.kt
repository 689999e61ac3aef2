package com.solvolio.commonlogos.app

import com.solvolio.commonlogos.history.HasPanelHistory
import com.solvolio.commonlogos.history.hasPanelHistory
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.history.models.PanelHistoryNavigationResult
import com.solvolio.utility.CrashUtility
import com.solvolio.workspace.IWorkspaceManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.future.future
import java.util.concurrent.CompletableFuture

/**
 * Coordinator to move through the panel history stack of a workspace section, and then ripple
 * that change to the worksheet section in the workspace so the reader displays the selected entry.
 */
class SectionBackNavigation(
    private val worksheetSectionId: String,
    private val workspaceManager: IWorkspaceManager,
    private val historyRepository: HistoryRepository,
    private val historyItemLoaderManager: IHistoryItemLoaderManager,
) {
    /**
     * Traverse historical navigation for this section, and render the reader content to reflect
     * this navigation event.
     *
     * @return the navigation result, or null if unable to navigate backwards
     */
    suspend fun goBackInSection(): PanelHistoryNavigationResult? {
        // On failure the warning is logged and null is returned. No compensation is attempted,
        // because this call did not move.
        val result = historyRepository
            .navigatePanelHistoryBack(worksheetSectionId)
            .onFailure { e ->
                CrashUtility.reportWarning(TAG, "Unable to navigate panel history back: ${e.message}")
            }
            .getOrNull()
            ?: return null

        // With no entry there is nothing to render or mark as visited, so the result is passed
        // through unchanged.
        val historyEntry = result.historyEntry ?: return result

        val targetItemResult = historyItemLoaderManager.map(historyEntry)

        // A failed mapping and an entry without reading arguments are both treated as a failed
        // navigation, which triggers compensation.
        val feature = targetItemResult
            .getOrNull()
            ?.readingFeatureArguments

        val didNavigate = if (feature != null) {
            navigateToFeature(feature)
        } else {
            false
        }

        if (!didNavigate) {
            // The history pointer has already moved back, but the reader could not show that
            // entry. Stepping forward again keeps the stack in line with what is displayed. The
            // returned result has no history entry, so callers can tell nothing was rendered. It
            // is null if the restore also fails.
            return compensateBackNavigation()
        }

        // Marking the entry visited happens only after the section was updated. A failure here is
        // only reported, and the successful result is still returned.
        historyRepository.visitHistoryItem(historyEntry.id)
            .onFailure { e ->
                CrashUtility.reportWarning(TAG, "Unable to mark history item as visited: ${e.message}")
            }
        return result
    }

    /**
     * Asynchronously traverse historical navigation for this section, and render the reader content
     * to reflect this navigation event.
     *
     * @return a future of the navigation result, or null if unable to navigate backwards
     */
    fun goBackInSectionAsync(): CompletableFuture<PanelHistoryNavigationResult?> =
        coroutineScope.future { goBackInSection() }

    fun hasPanelHistoryFlow(): Flow<HasPanelHistory> =
        historyRepository.hasPanelHistory(worksheetSectionId)

    /**
     * Traverse historical navigation for this section one step forward, and render the reader
     * content to reflect this navigation event.
     *
     * @return the navigation result, or null if unable to navigate forwards
     */
    suspend fun goForwardInSection(): PanelHistoryNavigationResult? {
        val result = historyRepository
            .navigatePanelHistoryForward(worksheetSectionId)
            .onFailure { e ->
                CrashUtility.reportWarning(TAG, "Unable to navigate panel history forward: ${e.message}")
            }
            .getOrNull()
            ?: return null

        val historyEntry = result.historyEntry ?: return result

        val targetItemResult = historyItemLoaderManager.map(historyEntry)

        val feature = targetItemResult
            .getOrNull()
            ?.readingFeatureArguments

        val didNavigate = if (feature != null) {
            navigateToFeature(feature)
        } else {
            false
        }

        if (!didNavigate) {
            // Mirror of the back case: step back again so the stack matches the displayed content.
            // The result carries no history entry.
            return compensateForwardNavigation()
        }

        historyRepository.visitHistoryItem(historyEntry.id)
            .onFailure { e ->
                CrashUtility.reportWarning(TAG, "Unable to mark history item as visited: ${e.message}")
            }
        return result
    }

    /**
     * Asynchronously traverse historical navigation for this section one step forward, and render
     * the reader content to reflect this navigation event.
     *
     * @return a future of the navigation result, or null if unable to navigate forwards
     */
    fun goForwardInSectionAsync(): CompletableFuture<PanelHistoryNavigationResult?> =
        coroutineScope.future { goForwardInSection() }

    private suspend fun navigateToFeature(feature: ReadingFeatureArguments): Boolean {
        val section = workspaceManager.getWorksheetSectionForId(worksheetSectionId)

        // A worksheet section that no longer exists returns false, so the caller rolls the history
        // step back.
        return if (section != null) {
            workspaceManager.updateAndGoToSection(section, feature, false)
            true
        } else {
            false
        }
    }

    /**
     * Compensate for the effect of a previous [goBackInSection] call by resetting the history
     * stack.
     *
     * @return compensated history navigation result
     */
    private suspend fun compensateBackNavigation() = historyRepository
        .navigatePanelHistoryForward(parentId = worksheetSectionId)
        .onFailure { e ->
            CrashUtility.reportWarning(
                TAG,
                "Unable to restore panel history after failed back navigation: ${e.message}",
            )
        }
        .getOrNull()
        ?.copy(historyEntry = null)

    /**
     * Compensate for the effect of a previous [goForwardInSection] call by resetting the history
     * stack.
     *
     * @return compensated history navigation result
     */
    private suspend fun compensateForwardNavigation() = historyRepository
        .navigatePanelHistoryBack(parentId = worksheetSectionId)
        .onFailure { e ->
            CrashUtility.reportWarning(
                TAG,
                "Unable to restore panel history after failed forward navigation: ${e.message}",
            )
        }
        .getOrNull()
        ?.copy(historyEntry = null)

    /**
     * The async variants run on the main dispatcher. MainScope's supervisor job keeps one failed
     * call from cancelling the others.
     */
    private val coroutineScope = MainScope()

    companion object {
        private const val TAG = "SectionBackNavigation"
    }
}
