/*
 * Declares suspending operations on layouts, each keyed by a layout id or given a Workspace.
 */
package com.solvolio.workspace.savedlayouts.store

import com.solvolio.workspace.model.Workspace

interface SavedLayoutStore {
    /**
     * Creates a layout with the given id and title.
     */
    suspend fun createLayout(id: String, title: String)

    suspend fun deleteLayout(id: String)

    suspend fun doesCurrentWorkspaceHaveUnsavedChanges(): Boolean

    suspend fun duplicateLayout(id: String, title: String)

    /**
     * Unlike the id overload, this one returns a Workspace.
     */
    suspend fun duplicateLayout(workspace: Workspace, title: String): Workspace

    suspend fun getLayout(id: String): Workspace

    suspend fun getSavedLayouts(): List<Workspace>

    suspend fun isSavedLayout(id: String): Boolean

    suspend fun renameLayout(workspaceId: String, newWorkspaceTitle: String)

    suspend fun saveLayout(layout: Workspace)

    suspend fun setCurrentWorkspaceFromLayout(id: String)

    /**
     * Returns a nullable Workspace, unlike getLayout, so callers must handle null.
     */
    suspend fun tryGetLayout(id: String): Workspace?
}
