/*
 * Shows a list of TextSelectionAction values as icon-over-label buttons in a RecyclerView. Each
 * click is reported through the constructor callback. Callers supply the list through
 * ListAdapter.submitList, and DiffCallback decides which rows change.
 */
package com.solvolio.workspace.textselection.actions

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ButtonTextSelectionBinding

class TextSelectionActionAdapter(
    private val onActionSelected: (TextSelectionAction) -> Unit
) : ListAdapter<TextSelectionAction, TextSelectionActionAdapter.SelectionActionViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionActionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ButtonTextSelectionBinding.inflate(layoutInflater, parent, false)
        return SelectionActionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectionActionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Enum constants are equal only to themselves, so identity and content checks coincide. A row
     * is redrawn only when an action is added, removed or moved.
     */
    object DiffCallback : DiffUtil.ItemCallback<TextSelectionAction>() {
        override fun areContentsTheSame(old: TextSelectionAction, new: TextSelectionAction): Boolean = old == new

        override fun areItemsTheSame(old: TextSelectionAction, new: TextSelectionAction): Boolean = old == new
    }

    inner class SelectionActionViewHolder(private val binding: ButtonTextSelectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs again each time a holder is recycled, so every view property is set here rather
         * than once.
         */
        fun bind(action: TextSelectionAction) {
            val resources = binding.root.context.resources

            val icon = ContextCompat.getDrawable(binding.root.context, action.iconResId)
            val size = resources.getDimension(R.dimen.text_selection_icon_size).toInt()
            // Bounds must be set by hand because setCompoundDrawables draws with the drawable's
            // bounds, not its intrinsic size. A null drawable leaves the top slot empty.
            icon?.bounds = Rect(0, 0, size, size)
            binding.buttonCopy.setCompoundDrawables(null, icon, null, null)

            binding.buttonCopy.text = resources.getString(action.labelResourceId)

            // Replacing the listener on each bind keeps a recycled row from reporting the action
            // it showed before.
            binding.buttonCopy.setOnClickListener {
                onActionSelected(action)
            }
        }
    }
}
