/*
 * Renders a list of InsightsHighlight entries in three row layouts: icon rows for built-in markup
 * styles, preview rows for custom markup styles, and note icon rows. getItemViewType picks the
 * layout, onCreateViewHolder inflates the matching binding, and onBindViewHolder passes the item
 * to its holder. The holders report taps to the shared InsightsAdapterListener. Lists arrive
 * through ListAdapter, so DiffCallback decides which rows move or rebind.
 */
package com.solvolio.insights.highlight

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
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.notes.model.NoteHighlightIcon

class InsightsHighlightAdapter(
    private val listener: InsightsAdapterListener,
) : ListAdapter<InsightsHighlight, RecyclerView.ViewHolder>(DiffCallback) {
    /**
     * Markup items split on their style category, so a Custom style gets the preview layout; every
     * NoteStyle item gets the note layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is InsightsHighlight.Markup -> if (item.style.category == VisualMarkupNamedStyleCategory.Custom) VIEW_TYPE_CUSTOM else VIEW_TYPE_STYLE
            is InsightsHighlight.NoteStyle -> VIEW_TYPE_NOTE_STYLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        when (viewType) {
            VIEW_TYPE_STYLE -> {
                val binding = ListItemHighlightActionBinding.inflate(inflater, parent, false)
                return HighlightViewHolder(binding)
            }
            VIEW_TYPE_CUSTOM -> {
                val binding = ListItemHighlightActionCustomBinding.inflate(inflater, parent, false)
                return CustomHighlightViewHolder(binding)
            }
            VIEW_TYPE_NOTE_STYLE -> {
                val binding = ListItemHighlightActionNoteBinding.inflate(inflater, parent, false)
                return NoteStyleHighlightViewHolder(binding)
            }
            else -> {
                // Only the three constants returned by getItemViewType reach this point; any other
                // value fails fast.
                error("Illegal viewType: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val highlight = getItem(position)

        // The casts rely on getItemViewType: both markup holders are created only for Markup items
        // and the note holder only for NoteStyle items. A changed mapping would throw
        // ClassCastException here.
        when (holder) {
            is HighlightViewHolder -> {
                holder.bind(highlight as InsightsHighlight.Markup)
            }
            is CustomHighlightViewHolder -> {
                holder.bind(highlight as InsightsHighlight.Markup)
            }
            is NoteStyleHighlightViewHolder -> {
                holder.bind(highlight as InsightsHighlight.NoteStyle)
            }
        }
    }

    inner class CustomHighlightViewHolder(
        private val binding: ListItemHighlightActionCustomBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(highlight: InsightsHighlight.Markup) {
            binding.customHighlightPreview.renderPreview(highlight.style.resourceMarkup)
            binding.customHighlightContainer.isSelected = highlight.isSelected
            // A selected row gets no click handler, so tapping the current style does nothing.
            // Clearing the handler with null matters because a recycled holder keeps the handler
            // set by an earlier bind.
            if (!highlight.isSelected) {
                binding.customHighlightContainer.setOnClickListener {
                    listener.onHighlightClicked(highlight)
                }
            } else {
                binding.customHighlightContainer.setOnClickListener(null)
            }
        }
    }

    inner class HighlightViewHolder(
        private val binding: ListItemHighlightActionBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(highlight: InsightsHighlight.Markup) {
            // Looks up the untinted icon for the style and falls back to the generic
            // user-generated highlighter drawable when the lookup returns null.
            val drawableId =
                NoteHighlightIcon.getHighlightResource(
                    style = highlight.style,
                    tint = false,
                ) ?: R.drawable.highlight_style_highlighter_user_generated
            binding.highlightButton.setImageResource(drawableId)

            binding.highlightButton.isSelected = highlight.isSelected
            if (!highlight.isSelected) {
                binding.highlightButton.setOnClickListener {
                    listener.onHighlightClicked(highlight)
                }
            } else {
                binding.highlightButton.setOnClickListener(null)
            }
        }
    }

    inner class NoteStyleHighlightViewHolder(
        private val binding: ListItemHighlightActionNoteBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(highlight: InsightsHighlight.NoteStyle) {
            NoteHighlightIcon.bindIcon(
                iconStyle = highlight.noteIconStyle,
                background = binding.highlightIconBackground,
                foreground = binding.highlightIconForeground,
            )
            // Selection is shown on the whole row root.
            binding.root.isSelected = highlight.isSelected
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<InsightsHighlight>() {
        override fun areItemsTheSame(old: InsightsHighlight, new: InsightsHighlight): Boolean {
            // Items match by style path. A NoteStyle yields null on its side, so two NoteStyle
            // items always count as the same item, and a NoteStyle never matches a Markup whose
            // style path is non-null.
            return (old as? InsightsHighlight.Markup)?.style?.stylePath == (new as? InsightsHighlight.Markup)?.style?.stylePath
        }

        override fun areContentsTheSame(old: InsightsHighlight, new: InsightsHighlight): Boolean {
            // Data class equality compares every property, including isSelected, so a change in
            // selection alone makes DiffUtil rebind that row.
            return old == new
        }
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder; they must
         * stay distinct.
         */
        private const val VIEW_TYPE_STYLE = 0
        private const val VIEW_TYPE_CUSTOM = 1
        private const val VIEW_TYPE_NOTE_STYLE = 2
    }
}
