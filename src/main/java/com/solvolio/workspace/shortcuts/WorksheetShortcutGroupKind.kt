package com.solvolio.workspace.shortcuts

/**
 * The kind of a [WorksheetShortcutGroup].
 */
enum class WorksheetShortcutGroupKind {
    /**
     * Each value needs a matching label in the shortcut adapter's getGroupLabel.
     */
    OPEN_TABS,
    PREFERRED_BIBLE,
    READING_PLANS,
    READ_LATER,
    RECENT_CLOSED
}
