/*
 * Describes one recent-list row, where only panelKind is required and the rest are nullable.
 */
package com.solvolio.data.history.models

data class RecentListEntry(
    val panelKind: String,
    val resourceId: String?,
    val documentTitle: String?,
    val documentId: String?,
    val historyItemId: String?
)
