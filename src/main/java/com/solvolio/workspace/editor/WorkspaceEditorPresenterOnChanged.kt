/*
 * Updates the id and title, then under worksheetsMutex queues a scroll to the workspace's selected
 * index before rebuilding the worksheet list.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.model.Workspace
import kotlinx.coroutines.sync.withLock

internal suspend fun WorkspaceEditorPresenter.onChangedWorkspace(workspace: Workspace) {
    workspaceChanged(workspace.id, workspace.title)
    worksheetsMutex.withLock {
        pendingNavigations.add({
            view.scrollToWorksheet(workspace.selectedIndex)
        })
        resetWorksheets()
    }
}
