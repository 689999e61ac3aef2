/*
 * Declares the calls a presenter makes on the editor screen: refreshing buttons and title, showing
 * the worksheet list, and scrolling to or opening a worksheet by its index.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.editor.models.WorkspaceEditorViewModel

/**
 * What the workspace editor presenter asks of its view.
 */
interface IWorkspaceEditorView {
    fun updateButtons(savedLayout: Boolean, numberOfWorksheets: Int)

    fun workspaceChanged(workspaceTitle: String)

    fun showWorksheets(editorModels: List<WorkspaceEditorViewModel>, callback: Runnable?)

    /**
     * from and to are the list positions of the two worksheets that trade places.
     */
    fun showWorksheetsSwapped(editorModels: List<WorkspaceEditorViewModel>, from: Int, to: Int)

    fun scrollToSelectedWorksheet(index: Int)

    fun scrollToWorksheet(index: Int)

    fun smoothScrollToWorksheet(index: Int)

    fun openWorksheet(index: Int, animate: Boolean)

    fun saveLayoutDialog(workspaceTitle: String)
}
