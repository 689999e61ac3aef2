/*
 * Holds a resource id and panel kind, either of which may be null.
 */
package com.solvolio.commonlogos.history

data class RecentHistoryEntry(
    val resourceId: String?,
    val panelKind: String?
)
