/*
 * Feeds a RecyclerView with worksheet cards between two add-worksheet buttons, and turns taps,
 * swipes and drags into WorkspaceEditorListener calls. The index mapping treats adapter index 0
 * and the last index as buttons, so worksheet i sits at adapter index i + 1. The mode field
 * decides whether a released drag is reported, so enterReorderingMode must be called before the
 * drop.
 */
package com.solvolio.workspace.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.homepage.view.drag.ItemTouchHelperAdapter
import com.solvolio.commonlogos.databinding.WorkspaceEditorAddWorksheetBinding
import com.solvolio.commonlogos.databinding.WorkspaceEditorWorksheetBinding
import com.solvolio.workspace.EditorMode
import com.solvolio.workspace.WorkspaceSnapshotManager
import com.solvolio.workspace.editor.models.WorkspaceEditorViewModel
import com.solvolio.workspace.editor.models.WorkspaceEditorViewModel.AddWorksheetViewModel
import com.solvolio.workspace.editor.models.WorkspaceEditorViewModel.WorksheetViewModel
import com.solvolio.workspace.worksheetlayout.clearMargins

class WorkspaceEditorWorksheetAdapter(
    private val listener: WorkspaceEditorListener,
    private val workspaceSnapshotManager: WorkspaceSnapshotManager
) : SilentListAdapter<WorkspaceEditorViewModel, WorkspaceEditorWorksheetAdapter.WorkspaceEditorViewHolder>(DiffCallback),
    ItemTouchHelperAdapter {

    /**
     * Only enterReorderingMode and exitReorderingMode change this; onWorksheetReleased reads it.
     */
    var mode = EditorMode.NORMAL
        private set

    /**
     * The ViewType ordinal serves as the view type int, and onCreateViewHolder decodes it again
     * through ViewType.entries.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is WorksheetViewModel -> ViewType.WORKSHEET.ordinal
            is AddWorksheetViewModel -> ViewType.ADD_BUTTON.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkspaceEditorViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (ViewType.entries[viewType]) {
            ViewType.WORKSHEET -> {
                val binding = WorkspaceEditorWorksheetBinding.inflate(layoutInflater, parent, false).apply {
                    containerWorksheet.clearMargins()
                }
                WorksheetEditorViewHolder(binding, listener, workspaceSnapshotManager)
            }
            ViewType.ADD_BUTTON -> {
                val binding = WorkspaceEditorAddWorksheetBinding.inflate(layoutInflater, parent, false)
                AddViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: WorkspaceEditorViewHolder, position: Int) {
        // The cast holds because getItemViewType produced a worksheet holder only for worksheet
        // items.
        when (holder) {
            is WorksheetEditorViewHolder -> holder.bind(getItem(position) as WorksheetViewModel)
            is AddViewHolder -> holder.bind()
        }
    }

    /**
     * Worksheet holders are unbound both here and on detach, so unbind can run twice for the same
     * holder; add-button holders need no cleanup.
     */
    override fun onViewRecycled(holder: WorkspaceEditorViewHolder) {
        (holder as? WorksheetEditorViewHolder)?.unbind()
        super.onViewRecycled(holder)
    }

    override fun onViewDetachedFromWindow(holder: WorkspaceEditorViewHolder) {
        (holder as? WorksheetEditorViewHolder)?.unbind()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Swiping an add button does nothing; a worksheet is removed through the listener by its id,
     * not by its position.
     */
    override fun onItemDismiss(position: Int) {
        getItem(position).let { viewModel ->
            (viewModel as? WorksheetViewModel)?.let { worksheet ->
                listener.removeWorksheet(worksheet.id)
            }
        }
    }

    /**
     * Adapter positions are converted to worksheet indices first, e.g. moving adapter 2 to 3 swaps
     * worksheets 1 and 2; a button position arrives as -1. Returning true tells the drag helper
     * the move was accepted.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        listener.swapWorksheetPositions(
            getWorksheetIndexForAdapterIndex(fromPosition),
            getWorksheetIndexForAdapterIndex(toPosition)
        )
        return true
    }

    /**
     * A drop is reported only in reordering mode; movedTo is passed on unchanged.
     */
    fun onWorksheetReleased(movedTo: Int) {
        if (mode == EditorMode.REORDERING) {
            listener.onEndDrag(movedTo)
        }
    }

    fun enterReorderingMode() {
        mode = EditorMode.REORDERING
    }

    fun exitReorderingMode() {
        mode = EditorMode.NORMAL
    }

    /**
     * Buttons and NO_POSITION map to -1. With 5 items (button, three worksheets, button), index 3
     * gives worksheet 2 and index 4 gives -1.
     */
    fun getWorksheetIndexForAdapterIndex(adapterIndex: Int): Int {
        return if (adapterIndex == RecyclerView.NO_POSITION || adapterIndex == 0 || adapterIndex == itemCount - 1) {
            -1
        } else {
            adapterIndex - 1
        }
    }

    abstract class WorkspaceEditorViewHolder(view: View) : RecyclerView.ViewHolder(view)

    object DiffCallback : DiffUtil.ItemCallback<WorkspaceEditorViewModel>() {

        override fun areItemsTheSame(
            old: WorkspaceEditorViewModel,
            new: WorkspaceEditorViewModel
        ): Boolean {
            // Add buttons carry no id, so any two count as the same item; worksheets match only by
            // id.
            val areBothAddButton = old is AddWorksheetViewModel && new is AddWorksheetViewModel
            val areBothWorksheet = old is WorksheetViewModel && new is WorksheetViewModel && old.id == new.id
            return areBothAddButton || areBothWorksheet
        }

        override fun areContentsTheSame(
            old: WorkspaceEditorViewModel,
            new: WorkspaceEditorViewModel
        ): Boolean {
            // Content changes are detected through the view models' equals.
            return new == old
        }
    }

    /**
     * Inner, so the click handler can reach the adapter's listener.
     */
    inner class AddViewHolder(private val binding: WorkspaceEditorAddWorksheetBinding) : WorkspaceEditorViewHolder(binding.root) {

        fun bind() {
            binding.addWorksheetButton.setOnClickListener {
                TrackerUtility.sendEvent("Tab Editor", "Add New")
                // Position 0 is the leading button; every other position, including NO_POSITION,
                // adds at the end.
                if (adapterPosition == 0) {
                    listener.addWorksheetToBeginning()
                } else {
                    listener.addWorksheetToEnd()
                }
            }
        }
    }

    private enum class ViewType {

        WORKSHEET, ADD_BUTTON

    }

    companion object {
        /**
         * Inverse of getWorksheetIndexForAdapterIndex for real worksheets: worksheet 0 sits at
         * adapter index 1, after the leading button.
         */
        fun getAdapterIndexForWorksheetIndex(worksheetIndex: Int): Int {
            return worksheetIndex + 1
        }
    }
}
