/*
 * Binds one insights section holding the highlight picker list, a delete button and a more button.
 * bind attaches the inner InsightsHighlightAdapter to the RecyclerView, submits the view model's
 * highlights and rebuilds the overflow menu for the current selection. Every action ends up as a
 * call on the shared InsightsAdapterListener, whether it comes from a row tap, the delete button
 * or a menu choice.
 */
package com.solvolio.insights.highlight

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutInsightsHighlightsBinding
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.InsightsHighlightsViewModel
import com.solvolio.workspace.WorkspaceController

class InsightsHighlightViewHolder(
    private val binding: LayoutInsightsHighlightsBinding,
    private val listener: InsightsAdapterListener,
    private val workspaceController: WorkspaceController,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * One adapter per holder, kept across binds so that submitList can diff against the previous
     * list.
     */
    val adapter = InsightsHighlightAdapter(listener = listener)

    fun bind(viewModel: InsightsHighlightsViewModel) {
        binding.highlightList.apply {
            adapter = this@InsightsHighlightViewHolder.adapter
            workspaceController.disablePagingDuringHorizontalScroll(this)
        }

        adapter.submitList(viewModel.highlights) {
            binding.highlightList.scrollToPosition(0) // Scroll to the head of list to show the beginning of the list
        }

        // A null id means nothing is selected; it drives both the menu items and the delete
        // button.
        val selectedId = viewModel.selectedHighlightId
        bindKebabMenu(binding, selectedId)

        binding.buttonMore.isVisible = viewModel.canCreateNotes
        // Delete needs both the right to create notes and a selection. For example, with
        // canCreateNotes true and selectedId null, only the more button shows.
        binding.buttonDelete.isVisible = (viewModel.canCreateNotes && selectedId != null)
    }

    private fun bindKebabMenu(binding: LayoutInsightsHighlightsBinding, selectedHighlightId: String?) {
        // A new PopupMenu is built on each bind and replaces the previous one in buttonMore's
        // click handler, so the menu always reflects the latest selection.
        val popupMenu = PopupMenu(binding.root.context, binding.buttonMore).apply {
            inflate(R.menu.selection_highlight_menu)
            setForceShowIcon(true)
        }

        val addNoteMenuItem = popupMenu.menu.findItem(R.id.action_add_note)
        val addAnchorMenuItem = popupMenu.menu.findItem(R.id.action_add_anchor)
        val openStylesMenuItem = popupMenu.menu.findItem(R.id.action_styles)
        val newHighlightMenuItem = popupMenu.menu.findItem(R.id.action_new_highlight)

        binding.buttonDelete.setOnClickListener {
            listener.onDeleteSelectedHighlight()
        }

        // The note, anchor and new-highlight actions need a selected highlight; the styles item
        // stays visible either way.
        val hasSelection = selectedHighlightId != null
        addNoteMenuItem.isVisible = hasSelection
        addAnchorMenuItem.isVisible = hasSelection
        newHighlightMenuItem.isVisible = hasSelection

        binding.buttonMore.setOnClickListener {
            popupMenu.show()
        }
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                // These null checks repeat the visibility rule because the lambda captures the id
                // as a nullable value.
                addNoteMenuItem.itemId -> if (selectedHighlightId != null) {
                    listener.onAddNote(selectedHighlightId)
                }
                addAnchorMenuItem.itemId -> if (selectedHighlightId != null) {
                    listener.onAddAnchor(selectedHighlightId)
                }
                // Styles may be opened with a null id when nothing is selected.
                openStylesMenuItem.itemId -> listener.onOpenHighlightStyles(selectedHighlightId)
                newHighlightMenuItem.itemId -> listener.onCreateNewHighlight()
            }
            true
        }
    }

    companion object {
        fun inflate(
            parent: ViewGroup,
            listener: InsightsAdapterListener,
            workspaceController: WorkspaceController,
        ): InsightsHighlightViewHolder {
            return InsightsHighlightViewHolder(
                LayoutInsightsHighlightsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener,
                workspaceController,
            )
        }
    }
}
