/*
 * Contract for a view that displays worksheets and moves between them by index.
 */
package com.solvolio.workspace

import com.solvolio.workspace.model.Worksheet

interface IWorkspaceView {
    /**
     * onCommitted is optional; a null value means no callback is supplied.
     */
    fun showWorksheets(worksheets: List<Worksheet>, onCommitted: (() -> Unit)?)
    fun navigateToWorksheet(index: Int, animate: Boolean)
}
