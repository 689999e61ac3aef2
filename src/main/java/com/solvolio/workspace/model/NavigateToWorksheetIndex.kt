/*
 * Changes the selected worksheet, saving and notifying only when the index differs.
 */
package com.solvolio.workspace.model

suspend fun WorkspaceManager.navigateToWorksheetIndex(workspace: Workspace, index: Int) {
    if (workspace.selectedIndex == index) {
        return
    }
    workspace.selectedIndex = index
    saveWorkspace(workspace)
    dispatchWorksheetsOnNavigated(index)
}
