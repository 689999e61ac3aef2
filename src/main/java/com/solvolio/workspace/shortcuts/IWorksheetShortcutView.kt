package com.solvolio.workspace.shortcuts

/**
 * A view displays [WorksheetShortcut]s to be used by a user to open a worksheet.
 */
interface IWorksheetShortcutView {
    /**
     * The shortcutGroups to display.
     */
    fun showShortcuts(shortcutGroups: List<WorksheetShortcutGroup>)
}
