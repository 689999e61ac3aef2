/*
 * Forwards the workspace's id and title to workspaceChanged and leaves the worksheets untouched.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.model.Workspace

internal suspend fun WorkspaceEditorPresenter.onUpdatedWorkspace(workspace: Workspace) {
    workspaceChanged(workspace.id, workspace.title)
}
