/*
 * Converts between the history API's DTOs and the app's history models. History items become
 * entries and recent-list entries, and panel lists are mapped element by element. Entries and
 * closed panels are turned back into request DTOs.
 */
package com.solvolio.data.history.models

import com.solvolio.data.xamarin.historyapi.models.AddHistoryItemRequestDto
import com.solvolio.data.xamarin.historyapi.models.AddRecentlyClosedPanelRequestDto
import com.solvolio.data.xamarin.historyapi.models.AddStrategy
import com.solvolio.data.xamarin.historyapi.models.GetPanelHistoryResponseDto
import com.solvolio.data.xamarin.historyapi.models.HistoryItemDto
import com.solvolio.data.xamarin.historyapi.models.PanelHistoryDto
import com.solvolio.data.xamarin.historyapi.models.RecentlyClosedPanelDto

/**
 * The entry's worksheet section is the history item's parent. A history item carries no resource,
 * so resourceId is null, and a missing title becomes empty.
 */
fun HistoryItemDto.toHistoryEntry() = HistoryEntry(
    id = id,
    panelKind = panelKind,
    worksheetSectionId = parentId,
    resourceId = null,
    title = title.orEmpty(),
    subtitle = subtitle,
    panelSettings = panelSettings,
)

/**
 * Reverses toHistoryEntry for the fields it sends. worksheetSectionId goes back out as parentId,
 * id and resourceId are not sent, and the caller chooses the strategy.
 */
fun HistoryEntry.toAddHistoryItemRequestDto(strategy: AddStrategy) = AddHistoryItemRequestDto(
    panelKind = panelKind,
    parentId = worksheetSectionId,
    title = title,
    subtitle = subtitle,
    panelSettings = panelSettings,
    strategy = strategy,
)

/**
 * Items keep their order, and each is mapped through toHistoryEntry.
 */
fun PanelHistoryDto.toPanelHistory() = PanelHistory(
    panelKind = panelKind,
    items = items.map { it.toHistoryEntry() },
)

/**
 * Both lists keep their order. When there is no active item, activeHistoryItem stays null.
 */
fun GetPanelHistoryResponseDto.toPanelHistoryList() = PanelHistoryList(
    backHistoryItems = backHistoryItems.map { it.toHistoryEntry() },
    forwardHistoryItems = forwardHistoryItems.map { it.toHistoryEntry() },
    activeHistoryItem = activeHistoryItem?.toHistoryEntry(),
)

/**
 * A history item names neither a resource nor a document, so those stay null.
 */
fun HistoryItemDto.toRecentListEntry() = RecentListEntry(
    panelKind = panelKind,
    resourceId = null,
    documentTitle = title,
    documentId = null,
    historyItemId = id,
)

/**
 * Only resourceId and panelSettings go into the request.
 */
fun RecentlyClosedPanel.toAddRecentlyClosedPanelRequestDto() = AddRecentlyClosedPanelRequestDto(
    resourceId = resourceId,
    panelSettings = panelSettings,
)

/**
 * Only panelSettings is carried over from the DTO.
 */
fun RecentlyClosedPanelDto.toRecentlyClosedPanel() = RecentlyClosedPanel(
    panelSettings = panelSettings,
)
