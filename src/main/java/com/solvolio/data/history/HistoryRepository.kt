/*
 * Declares the contract for recording and reading panel history, recently closed panels and recent
 * lists, with back and forward navigation per parent id. Every operation is a suspend function
 * whose outcome is wrapped in a Result, and historyChanged carries change signals.
 */
package com.solvolio.data.history

import com.solvolio.data.history.models.HistoryEntry
import com.solvolio.data.history.models.PanelHistory
import com.solvolio.data.history.models.PanelHistoryList
import com.solvolio.data.history.models.PanelHistoryNavigationResult
import com.solvolio.data.history.models.RecentListEntry
import com.solvolio.data.history.models.RecentlyClosedPanel
import kotlinx.coroutines.flow.MutableSharedFlow

interface HistoryRepository {
    suspend fun addHistoryItem(
        entry: HistoryEntry,
        isPageLike: Boolean
    ): Result<Unit>

    /**
     * itemLimit defaults to null when callers omit it, as do the limits of the resource-history
     * and recently-closed reads.
     */
    suspend fun getHistory(
        itemLimit: Int? = null
    ): Result<List<PanelHistory>>

    suspend fun getResourceHistory(
        resourceId: String,
        limit: Int? = null
    ): Result<List<HistoryEntry>>

    /**
     * limit has no default here, so callers must pass it explicitly, even when passing null.
     */
    suspend fun getRecentList(
        topBibleResourceId: String,
        individualizedPanelKinds: List<String>,
        limit: Int?
    ): Result<List<RecentListEntry>>

    suspend fun getRecentlyClosedPanels(
        limit: Int? = null
    ): Result<List<RecentlyClosedPanel>>

    suspend fun addRecentlyClosedPanel(
        panel: RecentlyClosedPanel
    ): Result<Unit>

    suspend fun getPanelHistory(
        parentId: String
    ): Result<PanelHistoryList>

    /**
     * Back and forward navigation both key on parentId and report the reached entry together with
     * flags for remaining back and forward history.
     */
    suspend fun navigatePanelHistoryBack(
        parentId: String
    ): Result<PanelHistoryNavigationResult>

    suspend fun navigatePanelHistoryForward(
        parentId: String
    ): Result<PanelHistoryNavigationResult>

    suspend fun visitHistoryItem(id: String): Result<Unit>

    suspend fun clearPanelHistoryLists(parentIdsToKeep: List<String>): Result<Unit>

    /**
     * As a MutableSharedFlow, any holder of the repository can both emit and collect, and the Unit
     * payload says nothing about what changed.
     */
    val historyChanged: MutableSharedFlow<Unit>
}
