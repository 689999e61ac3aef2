/*
 * Groups history entries under the panel kind they belong to.
 */
package com.solvolio.data.history.models

data class PanelHistory(
    val panelKind: String,
    val items: List<HistoryEntry>
)
