/*
 * Shows a list of citation styles, marks the one whose name matches the style stored in
 * SettingsModel, and writes a style's name into that model when its row is tapped. The adapter
 * inflates one row binding per view holder and hands each holder the shared settings model. Each
 * holder compares and assigns by style name. The checkmark is set only in bind, so it shows the
 * setting as of each row's last bind.
 */
package com.solvolio.preferences.citation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.databinding.ListItemCitationStylePickerBinding
import com.solvolio.data.library.citation.CitationStyle

/**
 * RecyclerView Adapter for the display of [CitationStyle] items section.
 */
class CitationStyleAdapter(
    private val settingsModel: SettingsModel
) : ListAdapter<CitationStyle, CitationStyleAdapter.CitationStyleViewHolder>(Differ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CitationStyleViewHolder {
        val binding = ListItemCitationStylePickerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CitationStyleViewHolder(binding.root, settingsModel)
    }

    override fun onBindViewHolder(holder: CitationStyleViewHolder, position: Int) {
        val style = getItem(position)
        holder.bind(style)
    }

    /**
     * ViewHolder for [CitationStyle] items.
     */
    class CitationStyleViewHolder(
        view: View,
        private val settingsModel: SettingsModel
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Binds again to the inflated root instead of receiving the binding from
         * onCreateViewHolder, so this is a second binding object over the same views.
         */
        val binding = ListItemCitationStylePickerBinding.bind(itemView)

        fun bind(style: CitationStyle) {
            binding.citationStyleDisplayName.setText(style.title)
            // Selection compares the style's name with the stored string, not the whole
            // CitationStyle object.
            binding.checkmark.isVisible = style.name == settingsModel.citationStyle
            binding.root.setOnClickListener {
                // Other rows' checkmarks do not change here; they update only when the rows are
                // bound again.
                settingsModel.citationStyle = style.name
            }
        }
    }

    /**
     * DiffUtil callback comparing items by equality.
     */
    object Differ : DiffUtil.ItemCallback<CitationStyle>() {
        /**
         * Identity and contents both use equals, so a changed style is diffed as a removal plus an
         * insertion, not as a change in place.
         */
        override fun areItemsTheSame(oldItem: CitationStyle, newItem: CitationStyle) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: CitationStyle, newItem: CitationStyle) =
            oldItem == newItem
    }
}
