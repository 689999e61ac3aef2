/*
 * Carries the entry reached by navigation, possibly null, plus flags for remaining history.
 */
package com.solvolio.data.history.models

data class PanelHistoryNavigationResult(
    val historyEntry: HistoryEntry?,
    val hasBackHistory: Boolean,
    val hasForwardHistory: Boolean
)
