package com.solvolio.workspace.model

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.savedlayouts.store.SavedLayoutStore
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Saved workspace layouts for callers without a coroutine scope: each call starts the change on
 * the main thread and returns at once. The layouts live in the application's [SavedLayoutStore].
 */
object WorkspaceLayoutsManager {

    private val scope = MainScope()

    private val savedLayoutStore: SavedLayoutStore
        get() = EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            CommonLogosServices::class.java
        ).savedLayoutStore()

    /**
     * Saves the workspace as a new layout with the given title.
     */
    fun saveWorkspaceAsLayout(workspace: Workspace, title: String) {
        scope.launch { savedLayoutStore.createLayout(workspace.id, title) }
    }

    /**
     * Opens the layout as the current workspace.
     */
    fun setCurrentWorkspaceFromLayout(id: String) {
        scope.launch { savedLayoutStore.setCurrentWorkspaceFromLayout(id) }
    }

    fun renameLayout(id: String, newTitle: String) {
        scope.launch { savedLayoutStore.renameLayout(id, newTitle) }
    }

    /**
     * Replaces the layout's worksheets with those of the workspace; the layout keeps its ID and
     * title.
     */
    fun updateLayoutFromWorkspace(id: String, workspace: Workspace) {
        scope.launch {
            val layout = savedLayoutStore.getLayout(id)
            savedLayoutStore.saveLayout(
                workspace.copy(id = layout.id, title = layout.title, workspaceKind = layout.workspaceKind)
            )
        }
    }
}
