/*
 * Rebuilds the current workspace from the stored kind setting. It then saves it and records it as
 * the last workspace.
 */
package com.solvolio.workspace.model

suspend fun WorkspaceManager.restoreCurrentWorkspace() {
    val updatedKind = workspaceKindFromSetting()
    val updatedWorkspace = normalizeWorkspaceForMode(updateCurrentWorkspaceKind(updatedKind))

    saveWorkspace(updatedWorkspace)
    saveLastWorkspacePreference(updatedWorkspace.id)

    // The model is assigned before dispatch, so readers of workspaceModel see the update.
    workspaceModel = updatedWorkspace
    dispatchWorkspaceChange(updatedWorkspace)
}
