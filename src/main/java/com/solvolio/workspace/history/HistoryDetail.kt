package com.solvolio.workspace.history

import com.solvolio.data.history.models.HistoryEntry

/**
 * Detail-mode content for a chosen [HistoryRow].
 *
 * @param worksheetSectionId Parent worksheet section of [items].
 * @param title Title of the detail content.
 * @param items Child entries of the worksheet section.
 * @param selectedEntryId Id of the selected entry, if any.
 */
data class HistoryDetail(
    val worksheetSectionId: String,
    val title: String,
    val items: List<HistoryEntry>,
    val selectedEntryId: String?,
)
