/*
 * Shows a mixed list of section headers and layout rows in a RecyclerView, and diffs submitted
 * lists by header kind or by layout id. Each item's class picks a view type, the view type picks
 * the holder that is created, and onBindViewHolder casts back to that holder, so these three
 * mappings must stay in step. Layout rows send taps on the row, the save button and the popup menu
 * to the one SavedLayoutsEventListener given at construction.
 */
package com.solvolio.workspace.savedlayouts

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ListItemSavedLayoutBinding
import com.solvolio.commonlogos.databinding.ListItemSavedLayoutsHeaderBinding
import com.solvolio.workspace.savedlayouts.models.SavedLayout
import com.solvolio.workspace.savedlayouts.models.SavedLayoutHeaderKind
import com.solvolio.workspace.savedlayouts.models.SavedLayoutListItem

internal class SavedLayoutsAdapter(
    private val eventListener: SavedLayoutsEventListener
) : ListAdapter<SavedLayoutListItem, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * Header items map to 0 and layout items map to 1. This when has no else branch, so
     * SavedLayoutListItem must be covered in full, and a new subclass fails to compile here first.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is SavedLayoutListItem.Header -> HEADER_VIEW_TYPE
            is SavedLayoutListItem.Layout -> LAYOUT_VIEW_TYPE
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than the two constants throws. That can only happen if
        // getItemViewType returns a value with no branch here.
        return when (viewType) {
            HEADER_VIEW_TYPE -> {
                val binding = ListItemSavedLayoutsHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            LAYOUT_VIEW_TYPE -> {
                val binding = ListItemSavedLayoutBinding.inflate(inflater, parent, false)
                SavedLayoutViewHolder(binding, eventListener)
            }
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType having created the matching holder for this item's
        // class: a Header always gets a HeaderViewHolder and a Layout gets a
        // SavedLayoutViewHolder.
        when (val item = getItem(position)) {
            is SavedLayoutListItem.Header -> (holder as HeaderViewHolder).bind(item)
            is SavedLayoutListItem.Layout -> (holder as SavedLayoutViewHolder).bind(item)
        }
    }

    private class HeaderViewHolder(
        private val binding: ListItemSavedLayoutsHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(header: SavedLayoutListItem.Header) {
            // Each header kind maps to one fixed string resource, and the title is the only view
            // this holder sets.
            val titleRes = when (header.kind) {
                SavedLayoutHeaderKind.CURRENTLY_OPEN -> R.string.workspace_layout_currently_open
                SavedLayoutHeaderKind.RECENTLY_CLOSED -> R.string.workspace_layout_recent
                SavedLayoutHeaderKind.SAVED -> R.string.workspace_layout_saved
            }

            binding.title.text = itemView.context.getString(titleRes)
        }
    }

    private class SavedLayoutViewHolder(
        private val binding: ListItemSavedLayoutBinding,
        private val eventListener: SavedLayoutsEventListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(layout: SavedLayoutListItem.Layout) {
            val viewModel = layout.viewModel
            
            // Saved layouts show their own title. Unsaved ones show a plural built from the tab
            // count, which is passed twice so that it both picks the plural form and fills in the
            // number: a tabCount of 3 picks the form for 3 and is formatted into it.
            binding.title.text = when (viewModel) {
                is SavedLayout.Saved -> viewModel.title
                is SavedLayout.Unsaved -> itemView.context.resources.getQuantityString(
                    R.plurals.layout_number_of_tabs,
                    viewModel.tabCount,
                    viewModel.tabCount
                )
            }

            // The summary is shown only for Recent rows with non-blank text. Other rows skip
            // setting the text, so a reused holder keeps its old text, but the view stays hidden.
            binding.summary.isVisible = layout is SavedLayoutListItem.Layout.Recent && layout.summary.isNotBlank()
            if (layout is SavedLayoutListItem.Layout.Recent) binding.summary.text = layout.summary

            // Listeners are replaced on every bind, so a recycled holder always reports the layout
            // it shows now.
            binding.root.setOnClickListener { eventListener.openLayout(viewModel) }
            bindKebabMenu(layout, eventListener)

            // For Open rows exactly one of the save button and the saved indicator is visible,
            // picked by hasUnsavedChanges. For all other rows both are hidden.
            binding.buttonSave.isVisible = layout is SavedLayoutListItem.Layout.Open && layout.hasUnsavedChanges
            binding.saveIndicator.isVisible = layout is SavedLayoutListItem.Layout.Open && !layout.hasUnsavedChanges
            // The label is set for every row, even when the button is hidden: saved layouts get a
            // plain save label and unsaved ones get a save-as-new label.
            binding.buttonSave.text =
                when (viewModel) {
                    is SavedLayout.Saved -> binding.buttonSave.context.getString(R.string.save_layout_dialog_button_save)
                    is SavedLayout.Unsaved -> binding.buttonSave.context.getString(R.string.workspace_layout_save_new)
                }
            binding.buttonSave.setOnClickListener { eventListener.saveLayout(viewModel) }
        }

        /**
         * Builds a new PopupMenu on every bind and shows it from the more button. Rename,
         * duplicate and delete are visible only for saved layouts, save only for unsaved ones, and
         * close only for Open rows, so an open unsaved layout offers save and close.
         */
        private fun bindKebabMenu(layout: SavedLayoutListItem.Layout, eventListener: SavedLayoutsEventListener) {
            val viewModel = layout.viewModel
            val menu = PopupMenu(itemView.context, binding.buttonMore)
            menu.inflate(R.menu.menu_saved_layout_item)

            menu.setForceShowIcon(true)

            binding.buttonMore.setOnClickListener {
                menu.show()
            }

            val actionRenameMenuItem = menu.menu.findItem(R.id.action_rename)
            actionRenameMenuItem.isVisible = viewModel is SavedLayout.Saved

            val actionDuplicateMenuItem = menu.menu.findItem(R.id.action_duplicate)
            actionDuplicateMenuItem.isVisible = viewModel is SavedLayout.Saved

            val actionDeleteMenuItem = menu.menu.findItem(R.id.action_delete)
            actionDeleteMenuItem.isVisible = viewModel is SavedLayout.Saved

            val actionSaveMenuItem = menu.menu.findItem(R.id.action_save)
            actionSaveMenuItem.isVisible = viewModel is SavedLayout.Unsaved

            val actionCloseMenuItem = menu.menu.findItem(R.id.action_close)
            actionCloseMenuItem.isVisible = layout is SavedLayoutListItem.Layout.Open

            // The first when dispatches only for saved layouts, because those listener methods
            // accept only SavedLayout.Saved. The second when handles save and close for either
            // kind. Every click is reported as handled by returning true.
            menu.setOnMenuItemClickListener {
                when (viewModel) {
                    is SavedLayout.Saved -> {
                        when (it.itemId) {
                            actionRenameMenuItem.itemId -> eventListener.renameLayout(viewModel)
                            actionDuplicateMenuItem.itemId -> eventListener.duplicateLayout(viewModel)
                            actionDeleteMenuItem.itemId -> eventListener.deleteLayout(viewModel)
                        }
                    }
                    is SavedLayout.Unsaved -> Unit
                }

                when (it.itemId) {
                    actionSaveMenuItem.itemId -> eventListener.saveLayout(viewModel)
                    actionCloseMenuItem.itemId -> eventListener.closeOpenLayout()
                }

                true
            }
        }
    }

    /**
     * A header and a layout are never the same item. Headers match by kind and layouts by their
     * view model id, so a layout whose title changes while its id stays the same keeps its row and
     * is rebound.
     */
    object DiffCallback : DiffUtil.ItemCallback<SavedLayoutListItem>() {

        override fun areItemsTheSame(old: SavedLayoutListItem, new: SavedLayoutListItem): Boolean {
            return (old is SavedLayoutListItem.Header && new is SavedLayoutListItem.Header && (new.kind == old.kind))
                    || (old is SavedLayoutListItem.Layout && new is SavedLayoutListItem.Layout && (new.viewModel.id == old.viewModel.id))
        }

        /**
         * Contents are compared with ==, so any difference the item's equals detects makes the
         * matched row rebind.
         */
        override fun areContentsTheSame(old: SavedLayoutListItem, new: SavedLayoutListItem): Boolean =
            old == new
    }

    companion object {
        private const val HEADER_VIEW_TYPE = 0
        private const val LAYOUT_VIEW_TYPE = 1
    }
}
