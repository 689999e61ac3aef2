package com.solvolio.workspace.history

import com.solvolio.data.history.models.HistoryEntry

/**
 * List-mode row for one or more history entries stored under a worksheet section.
 *
 * @param firstItem First entry of the row.
 * @param title Row title.
 * @param resourceId Resource identifier, when applicable.
 * @param resourceVersion Resource version, when applicable.
 * @param iconRes Icon resource; null when there is none.
 * @param worksheetSectionId Parent worksheet section, if any.
 * @param detailItems Entries shown when the row is opened in detail mode.
 */
data class HistoryRow(
    val firstItem: HistoryEntry,
    val title: String,
    val resourceId: String?,
    val resourceVersion: String?,
    val iconRes: Int?,
    val worksheetSectionId: String?,
    val detailItems: List<HistoryEntry> = emptyList(),
)
