/*
 * Shows the highlight choices for a text selection as a list, with one of three row layouts per
 * entry: note styles, custom markup styles drawn as a rendered preview, and other markup styles
 * drawn as an icon. getItemViewType turns each item into a number, onCreateViewHolder inflates the
 * binding for that number, and onBindViewHolder casts the item to the subtype that holder expects,
 * so these three mappings must stay in step. Tapping an unselected markup row passes its
 * SelectionHighlight.Markup to the constructor callback. DiffCallback matches old and new rows by
 * style path when a new list is submitted.
 */
package com.solvolio.workspace.textselection.highlight

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ListItemHighlightActionBinding
import com.solvolio.commonlogos.databinding.ListItemHighlightActionCustomBinding
import com.solvolio.commonlogos.databinding.ListItemHighlightActionNoteBinding
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyleCategory
import com.solvolio.notes.model.NoteHighlightIcon

/**
 * The adapter to display highlight options for text selection.
 */
class SelectionHighlightAdapter(
    private val onHighlightClicked: (SelectionHighlight.Markup) -> Unit
) : ListAdapter<SelectionHighlight, RecyclerView.ViewHolder>(DiffCallback) {

    companion object

    override fun getItemViewType(position: Int): Int {
        // The numbers returned here are the keys read by onCreateViewHolder: 2 for a note style, 1
        // for a markup style in the Custom category, 0 for any other markup style.
        return when (val element = getItem(position)) {
            is SelectionHighlight.NoteStyle -> 2
            is SelectionHighlight.Markup -> {
                if (element.style.category == VisualMarkupNamedStyleCategory.Custom) {
                    1
                } else {
                    0
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any number outside 0, 1 and 2 throws, so a new item kind needs a case both here and in
        // getItemViewType.
        return when (viewType) {
            0 -> {
                val binding = ListItemHighlightActionBinding.inflate(inflater, parent, false)
                HighlightViewHolder(binding)
            }
            1 -> {
                // Prepare view holder to render user generated preview
                val binding = ListItemHighlightActionCustomBinding.inflate(inflater, parent, false)
                CustomHighlightViewHolder(binding)
            }
            2 -> {
                val binding = ListItemHighlightActionNoteBinding.inflate(inflater, parent, false)
                NoteStyleHighlightViewHolder(binding)
            }
            else -> throw IllegalStateException("Illegal viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // The casts hold because the holder class was picked from this same item's view type.
        when (holder) {
            is HighlightViewHolder -> holder.bind(item as SelectionHighlight.Markup)
            is CustomHighlightViewHolder -> holder.bind(item as SelectionHighlight.Markup)
            is NoteStyleHighlightViewHolder -> holder.bind(item as SelectionHighlight.NoteStyle)
        }
    }

    inner class HighlightViewHolder(
        private val binding: ListItemHighlightActionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(highlight: SelectionHighlight.Markup) {
            val defaultIconRes = R.drawable.highlight_style_highlighter_user_generated
            // When no icon is known for the style, the lookup yields null and the row falls back
            // to the user-generated highlighter drawable.
            val iconResId = NoteHighlightIcon.getHighlightResource(
                style = highlight.style,
                isBibleReading = false
            ) ?: defaultIconRes

            binding.highlightButton.setImageResource(iconResId)
            binding.highlightButton.isSelected = highlight.isSelected
            // Holders are reused across positions, so the listener is cleared for a selected row;
            // otherwise a holder recycled from an unselected row would keep the old tap handler.
            if (!highlight.isSelected) binding.highlightButton.setOnClickListener {
                onHighlightClicked(highlight)
            } else binding.highlightButton.setOnClickListener(null)
        }
    }

    inner class NoteStyleHighlightViewHolder(
        private val binding: ListItemHighlightActionNoteBinding
    ): RecyclerView.ViewHolder(binding.root) {
        fun bind(highlight: SelectionHighlight.NoteStyle) {
            NoteHighlightIcon.bindIcon(
                iconStyle = highlight.noteIconStyle,
                backgroundView = binding.highlightIconBackground,
                foregroundView = binding.highlightIconForeground
            )
            // Only the selected state is applied to this row; no tap handler is set here.
            binding.root.isSelected = highlight.isSelected
        }
    }

    inner class CustomHighlightViewHolder(
        private val binding: ListItemHighlightActionCustomBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(highlight: SelectionHighlight.Markup) {
            // The preview is drawn from the style's own markup rather than from a stored icon.
            binding.customHighlightPreview.renderPreview(highlight.style.resourceMarkup)
            binding.customHighlightContainer.isSelected = highlight.isSelected
            if (!highlight.isSelected) binding.customHighlightContainer.setOnClickListener {
                onHighlightClicked(highlight)
            } else binding.customHighlightContainer.setOnClickListener(null)
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<SelectionHighlight>() {
        override fun areItemsTheSame(old: SelectionHighlight, new: SelectionHighlight): Boolean {
            // Entries that are not markup styles give null, so two note-style entries always count
            // as the same item.
            val left = (old as? SelectionHighlight.Markup)?.style?.stylePath
            val right = (new as? SelectionHighlight.Markup)?.style?.stylePath
            return left == right
        }

        override fun areContentsTheSame(old: SelectionHighlight, new: SelectionHighlight): Boolean {
            // When equals returns false for a matched pair, the row is bound again, which
            // refreshes its selected state and its listener.
            return old == new
        }
    }
}
