/*
 * Shows a RecyclerView list that mixes selectable resource rows with placeholder rows and reports
 * taps on resources through the constructor callback. Differ compares each submitted list with the
 * previous one. getItemViewType maps each item to an ItemType ordinal, and onCreateViewHolder maps
 * that ordinal back to a layout and holder. onBindViewHolder fills only resource rows, dimming
 * disabled ones and making them unclickable.
 */
package com.solvolio.digitallibrary.resource.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.solvolio.commonlogos.databinding.ListItemResourcePickerBinding
import com.solvolio.commonlogos.databinding.ListItemResourcePickerPlaceholderBinding
import com.solvolio.digitallibrary.resource.picker.ResourcePickerModel.Resource

class ResourcePickerAdapter(
    private val onResourceClicked: (Resource) -> Unit,
) : ListAdapter<ResourcePickerModel, ViewHolder>(Differ) {
    /**
     * A placeholder yields a null id here, so any two placeholders count as the same item. A
     * placeholder never matches a resource, whose resourceId is a non-null String.
     */
    object Differ : DiffUtil.ItemCallback<ResourcePickerModel>() {
        override fun areItemsTheSame(
            oldItem: ResourcePickerModel,
            newItem: ResourcePickerModel,
        ): Boolean {
            val oldItemId = (oldItem as? Resource)?.resourceId
            val newItemId = (newItem as? Resource)?.resourceId
            return oldItemId == newItemId
        }

        override fun areContentsTheSame(
            oldItem: ResourcePickerModel,
            newItem: ResourcePickerModel,
        ): Boolean {
            // Resource compares all six fields as a data class. Placeholder is a single object, so
            // two placeholders are always equal.
            return oldItem == newItem
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val data = getItem(position)) {
            is Resource -> ItemType.RESOURCE.ordinal
            is ResourcePickerModel.Placeholder -> ItemType.PLACEHOLDER.ordinal
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        // This depends on getItemViewType returning an ItemType ordinal; any other viewType would
        // throw an index error.
        return when (ItemType.entries[viewType]) {
            ItemType.RESOURCE -> {
                val bnd = ListItemResourcePickerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ResourceViewHolder(bnd.root)
            }
            ItemType.PLACEHOLDER -> {
                val bnd = ListItemResourcePickerPlaceholderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                PlaceholderViewHolder(bnd.root)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        when (val data = getItem(position)) {
            is Resource -> if (holder is ResourceViewHolder) holder.bind(data)
            is ResourcePickerModel.Placeholder -> {
                // Do nothing.
            }
        }
    }

    private enum class ItemType {
        RESOURCE,
        PLACEHOLDER,
    }

    inner class ResourceViewHolder(
        private val view: View,
    ) : ViewHolder(view) {
        /**
         * Every view property is set again on each call because holders are recycled. For example,
         * a disabled resource gets alpha 0.5 on its title, image and checkmark, and an enabled one
         * gets 1 back.
         */
        fun bind(resource: Resource) {
            val bnd = ListItemResourcePickerBinding.bind(view)
            bnd.imageResource.setResourceAsync(
                resource.resourceId,
                resource.resourceVersion,
            )
            bnd.title.text = resource.title
            bnd.checkmark.isVisible = resource.isSelected
            // A disabled view does not perform clicks, so the listener below never reaches
            // onResourceClicked for a disabled resource.
            view.isEnabled = resource.isEnabled
            val alpha = if (resource.isEnabled) 1f else 0.5f
            bnd.title.alpha = alpha
            bnd.imageResource.alpha = alpha
            bnd.checkmark.alpha = alpha
            view.setOnClickListener { onResourceClicked(resource) }
        }
    }

    inner class PlaceholderViewHolder(
        view: View,
    ) : ViewHolder(view)
}
