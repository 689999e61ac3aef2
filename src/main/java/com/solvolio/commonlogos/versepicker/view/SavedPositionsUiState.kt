/*
 * Screen state for saved positions, which starts loading with no rows.
 */
package com.solvolio.commonlogos.versepicker.view

data class SavedPositionsUiState(
    val isLoading: Boolean = true,
    val rows: List<SavedPositionRow> = emptyList()
)
