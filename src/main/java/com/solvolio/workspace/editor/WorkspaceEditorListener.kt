/*
 * Callbacks that the workspace editor uses to report drags, worksheet and section actions, and
 * reordering requests by index.
 */
package com.solvolio.workspace.editor

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface WorkspaceEditorListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
    /**
     * movedTo is a position, not a worksheet id.
     */
    fun onEndDrag(movedTo: Int)

    fun onWorksheetClicked(worksheetId: String)
    fun showLayoutChooser(root: ViewGroup, anchor: View, worksheetId: String)
    fun openResourceForSection(sectionId: String)
    fun removeSection(sectionId: String)
    fun removeWorksheet(worksheetId: String)
    fun addWorksheetToBeginning()
    fun addWorksheetToEnd()

    fun swapWorksheetPositions(fromIndex: Int, toIndex: Int)
}
