package com.solvolio.workspace.savedlayouts.models

/**
 * The base interface for all saved layouts.
 */
sealed interface SavedLayout {
    /**
     * Declared on the interface so callers can read the id and tab count without checking which
     * variant they hold.
     */
    val id: String
    /**
     * Equals the worksheet count of the source workspace.
     */
    val tabCount: Int

    /**
     * Represents a layout that has a title, which means it has been previously saved by the user.
     * This is also called a named layout.
     */
    data class Saved(override val id: String,
                     override val tabCount: Int,
                     val title: String) : SavedLayout

    /**
     * Represents a layout that does not have a title, which means it has not been previously saved
     * by the user.  This is also called an unnamed layout.
     */
    data class Unsaved(override val id: String,
                       override val tabCount: Int) : SavedLayout
}
