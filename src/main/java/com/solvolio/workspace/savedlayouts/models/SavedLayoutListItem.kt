package com.solvolio.workspace.savedlayouts.models

/**
 * An item to display in the "Tab sets" list.
 */
sealed interface SavedLayoutListItem {
    /**
     * A layout to display in the "Tab sets" list.
     */
    sealed interface Layout : SavedLayoutListItem {
        /**
         * The layout shown by this row. It may be Saved or Unsaved under any row kind, so the row
         * type and whether the layout has a title vary independently.
         */
        val viewModel: SavedLayout

        /**
         * A tab set that is currently open.
         */
        data class Open(override val viewModel: SavedLayout,
                        val hasUnsavedChanges: Boolean) : Layout

        /**
         * A tab set that was previously closed.
         */
        data class Recent(override val viewModel: SavedLayout,
                          val summary: String) : Layout

        /**
         * A tab set that was previously saved.
         */
        data class Saved(override val viewModel: SavedLayout) : Layout
    }

    /**
     * A sectional header for a contiguous group of rows with similar characteristics.
     */
    data class Header(val kind: SavedLayoutHeaderKind) : SavedLayoutListItem
}
