/*
 * Bridges a history service client to the repository interface: every method builds a request
 * object from its arguments, calls the client, and maps the response into the app's own history
 * models. Methods whose response carries no needed data keep only Unit in the response wrapper.
 * Construction starts a background collector on the active panel stream, so each non-null active
 * panel triggers a visit call for as long as the scope lives.
 */
package com.solvolio.data.history

import com.solvolio.core.workspace.ActivePanelProvider
import com.solvolio.data.history.models.HistoryEntry
import com.solvolio.data.history.models.PanelHistory
import com.solvolio.data.history.models.PanelHistoryList
import com.solvolio.data.history.models.PanelHistoryNavigationResult
import com.solvolio.data.history.models.RecentListEntry
import com.solvolio.data.history.models.RecentlyClosedPanel
import com.solvolio.data.history.models.toAddHistoryItemRequestDto
import com.solvolio.data.history.models.toAddRecentlyClosedPanelRequestDto
import com.solvolio.data.history.models.toHistoryEntry
import com.solvolio.data.history.models.toPanelHistory
import com.solvolio.data.history.models.toPanelHistoryList
import com.solvolio.data.history.models.toRecentListEntry
import com.solvolio.data.history.models.toRecentlyClosedPanel
import com.solvolio.data.infrastructure.injection.coroutines.DefaultDispatcher
import com.solvolio.data.xamarin.historyapi.client.HistoryApi
import com.solvolio.data.xamarin.historyapi.models.AddStrategy
import com.solvolio.data.xamarin.historyapi.models.ClearPanelHistoriesRequestDto
import com.solvolio.data.xamarin.historyapi.models.GetHistoryRequestDto
import com.solvolio.data.xamarin.historyapi.models.GetPanelHistoryRequestDto
import com.solvolio.data.xamarin.historyapi.models.GetRecentListRequestDto
import com.solvolio.data.xamarin.historyapi.models.GetRecentlyClosedPanelsRequestDto
import com.solvolio.data.xamarin.historyapi.models.GetResourceHistoryRequestDto
import com.solvolio.data.xamarin.historyapi.models.NavigatePanelHistoryRequestDto
import com.solvolio.data.xamarin.historyapi.models.NavigationDirection
import com.solvolio.data.xamarin.historyapi.models.VisitHistoryItemRequestDto
import com.solvolio.data.xamarin.historyapi.models.VisitPanelRequestDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class HistoryRepo(
    private val historyApi: HistoryApi,
    activePanelProvider: ActivePanelProvider,
    @DefaultDispatcher defaultDispatcher: CoroutineDispatcher,
) : HistoryRepository {
    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + defaultDispatcher)
    /**
     * With one extra buffer slot, a single emission can be buffered without suspending even when
     * no collector is ready.
     */
    override val historyChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    init {
        // Record a panel visit whenever the active panel changes.
        coroutineScope.launch {
            // Null panels are dropped before collecting. Each visit's result is ignored, so a
            // failure returned in that result does not end the collection.
            activePanelProvider.activePanel
                .filterNotNull()
                .collect { panel -> visitPanel(panel) }
        }
    }

    /**
     * isPageLike selects the add strategy: true sends isUpdateable and false sends addNew. The
     * response body is replaced with Unit.
     */
    override suspend fun addHistoryItem(
        entry: HistoryEntry,
        isPageLike: Boolean,
    ) = historyApi
        .addHistoryItem(
            entry.toAddHistoryItemRequestDto(
                if (isPageLike) AddStrategy.isUpdateable
                else AddStrategy.addNew
            ),
        )
        .map { }

    /**
     * itemLimit goes into the request as is, including null. Each returned panel dto becomes a
     * PanelHistory.
     */
    override suspend fun getHistory(itemLimit: Int?) = historyApi
        .getHistory(
            GetHistoryRequestDto(
                itemLimit,
            )
        ).map { dto -> dto.panels.map { it.toPanelHistory() } }

    /**
     * The three arguments fill the request in the same order. The response's items become
     * RecentListEntry values, in the order the service returned them.
     */
    override suspend fun getRecentList(
        topBibleResourceId: String,
        individualizedPanelKinds: List<String>,
        limit: Int?,
    ) = historyApi
        .getRecentList(
            GetRecentListRequestDto(
                topBibleResourceId,
                individualizedPanelKinds,
                limit,
            )
        ).map { dto -> dto.items.map { it.toRecentListEntry() } }

    /**
     * Only the response's history list is kept, each element converted to a HistoryEntry.
     */
    override suspend fun getResourceHistory(
        resourceId: String, limit: Int?,
    ) = historyApi
        .getResourceHistory(
            GetResourceHistoryRequestDto(
                resourceId,
                limit,
            ),
        ).map { dto -> dto.history.map { it.toHistoryEntry() } }

    /**
     * The service answer is reduced to Unit, so callers learn only whether the call succeeded.
     */
    override suspend fun visitHistoryItem(id: String) = historyApi
        .visitHistoryItem(VisitHistoryItemRequestDto(id))
        .map { }

    /**
     * The whole response converts to one PanelHistoryList instead of a per-item list.
     */
    override suspend fun getPanelHistory(parentId: String) = historyApi
        .getPanelHistory(GetPanelHistoryRequestDto(parentId))
        .map { it.toPanelHistoryList() }

    /**
     * This method is not part of the repository interface. It is the call made by the active panel
     * collector started during construction.
     */
    suspend fun visitPanel(parentId: String) = historyApi
        .visitPanel(VisitPanelRequestDto(parentId))
        .map { }

    /**
     * When the response has no navigated item, the result holds null. The back and forward flags
     * are copied straight from the response.
     */
    override suspend fun navigatePanelHistoryBack(parentId: String) = historyApi
        .navigatePanelHistory(NavigatePanelHistoryRequestDto(parentId, NavigationDirection.back))
        .map { dto ->
            PanelHistoryNavigationResult(
                dto.navigatedHistoryItem?.toHistoryEntry(),
                dto.hasBackHistory,
                dto.hasForwardHistory,
            )
        }

    /**
     * This mirrors the back navigation, differing only in sending NavigationDirection.forward.
     */
    override suspend fun navigatePanelHistoryForward(parentId: String) = historyApi
        .navigatePanelHistory(NavigatePanelHistoryRequestDto(parentId, NavigationDirection.forward))
        .map { dto ->
            PanelHistoryNavigationResult(
                dto.navigatedHistoryItem?.toHistoryEntry(),
                dto.hasBackHistory,
                dto.hasForwardHistory,
            )
        }

    /**
     * parentIdsToKeep is wrapped in the request unchanged, and the response becomes Unit.
     */
    override suspend fun clearPanelHistoryLists(parentIdsToKeep: List<String>) = historyApi
        .clearPanelHistories(ClearPanelHistoriesRequestDto(parentIdsToKeep))
        .map { }

    override suspend fun addRecentlyClosedPanel(panel: RecentlyClosedPanel) = historyApi
        .addRecentlyClosedPanel(panel.toAddRecentlyClosedPanelRequestDto())
        .map { }

    /**
     * A null limit is forwarded as is. Each closed panel dto maps to a RecentlyClosedPanel.
     */
    override suspend fun getRecentlyClosedPanels(limit: Int?) = historyApi
        .getRecentlyClosedPanels(
            GetRecentlyClosedPanelsRequestDto(
                limit,
            ),
        ).map { dto -> dto.panels.map { panel -> panel.toRecentlyClosedPanel() } }
}
