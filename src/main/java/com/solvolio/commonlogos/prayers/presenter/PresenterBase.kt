package com.solvolio.commonlogos.prayers.presenter

import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager
import com.solvolio.commonlogos.history.addHistoryItemAsync
import com.solvolio.commonlogos.prayers.model.PrayerChanges
import com.solvolio.commonlogos.prayers.model.PrayersPanelHistoryItem
import com.solvolio.commonlogos.prayers.view.PrayersFeatureArguments
import com.solvolio.commonlogos.prayers.view.PrayersScreenType
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.data.history.HistoryRepository
import com.solvolio.workspace.IWorkspaceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Coroutines launched from subclasses run on the main dispatcher through this shared MainScope.
 */
open class PresenterBase(historyManager: IHistoryManager, private val historyRepository: HistoryRepository,
    private val workspaceManager: IWorkspaceManager
) {
    protected val scope = MainScope()
    private var backHistoryManager: ReadingPanelBackHistoryManager =
        historyManager.panelBackHistoryManager

    protected fun notifyChanged(prayerListId: String, prayerId: String? = null) {
        // The change notice is posted to the main thread, so observers run after this method
        // returns.
        scope.launch {
            PrayerChanges.notifyChanged(prayerListId, prayerId)
        }
    }

    protected fun updateHistory(title: String, worksheetSectionId: String, prayersScreen: PrayersScreenType,
        id: String? = null, parentId: String? = null, navigatedFromPrayerListId: String? = null
    ) {
        // Nothing is recorded until the stored back history has loaded.
        if (!backHistoryManager.hasLoadedBackHistory()) {
            return
        }

        // Only add to the backstack if the panel is still visible.
        if (!workspaceManager.isWorksheetSectionShown(worksheetSectionId)) {
            return
        }

        val panelArguments = PrayersFeatureArguments(
            prayersScreen.screenName, id, parentId, navigatedFromPrayerListId)
        // Only the 30 most recent back items are searched. A match further back is not found, so
        // the same state is added again.
        val lastHistoryItems = backHistoryManager.getLastHistoryItems(BACK_HISTORY_SEARCH_DEPTH)
        val lastHistoryItem = lastHistoryItems.getOrNull(0)
        // True when the newest back item belongs to this same worksheet section.
        val isMostRecentBackItem = worksheetSectionId == lastHistoryItem?.worksheetSectionId
        val foundHistoryItem = lastHistoryItems.find { historyItem ->
            historyItem.readingFeatureArguments.panelArguments == panelArguments
        }
        // When sequentially adding items earlier in the history stack, we want to make sure the
        // number of back items doesn't increase. Without the history item list being truncated,
        // this is guaranteed to happen by removing the previous history item for the panel, if
        // there is one.
        val isItemOlderVisit = (isMostRecentBackItem && foundHistoryItem != null
            && foundHistoryItem != lastHistoryItems[0])
        if (foundHistoryItem != null && isItemOlderVisit) {
            backHistoryManager.removeBackHistoryItem(foundHistoryItem)
        }
        // A match while another section holds the newest item also returns without adding.
        if (foundHistoryItem != null && !isItemOlderVisit) {
            // This panel state is already in the history.
            return
        }

        val historyItem = PrayersPanelHistoryItem(title, worksheetSectionId,
            NavigationSource.OTHER, panelArguments)
        backHistoryManager.submitBackHistoryItem(historyItem)

        // Only the list screens go to the persistent history repository. Other screens reach the
        // back stack only.
        val prayerListScreens = setOf(PrayersScreenType.PRAYER_LISTS, PrayersScreenType.PRAYER_LIST)
        if (prayerListScreens.contains(prayersScreen)) {
            historyRepository.addHistoryItemAsync(historyItem)
        }
    }

    companion object {
        private const val BACK_HISTORY_SEARCH_DEPTH = 30
    }
}
