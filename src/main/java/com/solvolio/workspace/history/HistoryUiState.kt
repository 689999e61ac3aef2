/*
 * Screen state for history; by default it is loading, with no rows and no detail.
 */
package com.solvolio.workspace.history

data class HistoryUiState(
    val isLoading: Boolean = true,
    val rows: List<HistoryRow> = emptyList(),
    val detail: HistoryDetail? = null
)
