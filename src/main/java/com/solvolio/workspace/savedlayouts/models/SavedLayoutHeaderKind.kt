package com.solvolio.workspace.savedlayouts.models

/**
 * Represents the different kinds of headers a [SavedLayoutListItem.Header] can have.
 */
enum class SavedLayoutHeaderKind {
    /**
     * One value for each header section shown in the tab sets list.
     */
    CURRENTLY_OPEN,
    RECENTLY_CLOSED,
    SAVED
}
