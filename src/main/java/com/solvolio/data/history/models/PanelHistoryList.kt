/*
 * Holds back and forward entry lists plus an active entry that may be null.
 */
package com.solvolio.data.history.models

data class PanelHistoryList(
    val backHistoryItems: List<HistoryEntry>,
    val forwardHistoryItems: List<HistoryEntry>,
    val activeHistoryItem: HistoryEntry?
)
