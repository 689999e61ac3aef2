package com.solvolio.workspace.shortcuts

/**
 * A group of [WorksheetShortcut]s of the same [kind].
 */
data class WorksheetShortcutGroup(
        val kind: WorksheetShortcutGroupKind,
        val shortcuts: List<WorksheetShortcut>
)
