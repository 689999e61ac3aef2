/*
 * Shows each found ISBN item as a catalog row in a RecyclerView, with a button to remove it.
 * ListAdapter compares each submitted list with the previous one through DiffCallback.
 * onCreateViewHolder inflates a CatalogItemBinding, and onBindViewHolder hands the item at that
 * position to ViewHolder.bind, which fills in the title, authors, publishers and cover. Tapping
 * remove first removes the resource from the print library through the catalog, then passes the
 * item to onRemoveClicked, so updating the list is left to the caller.
 */
package com.solvolio.printlibrary.isbnentry.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.databinding.CatalogItemBinding
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.printlibrary.isbnentry.model.IsbnModelState

/**
 * Adapter for the list of recently added items.
 */
public class RecentlyAddedItemAdapter(
    private val onRemoveClicked: (IsbnModelState.Found) -> Unit
) : ListAdapter<IsbnModelState.Found, RecentlyAddedItemAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CatalogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(val binding: CatalogItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each holder gets its own catalog reference once, when it is created, and reuses it for
         * every later bind.
         */
        private val libraryCatalog: ILibraryCatalog = LogosServices.getLibraryCatalog()

        fun bind(foundItem: IsbnModelState.Found) {
            with(binding) {
                resourceTitle.text = foundItem.resourceTitle
                // The authors row shows only for a non-null, non-empty list: ["A", "B"] becomes
                // "A, B" through joinToString's default ", " separator, while null or empty hides
                // the row.
                foundItem.authors?.let {
                    if (it.isNotEmpty()) {
                        resourceAuthors.isVisible = true
                        resourceAuthors.text = it.joinToString()
                    } else {
                        resourceAuthors.isVisible = false
                    }
                } ?: run {
                    resourceAuthors.isVisible = false
                }

                foundItem.publishers?.let {
                    if (it.isNotEmpty()) {
                        resourcePublishers.isVisible = true
                        resourcePublishers.text = it.joinToString()
                    } else {
                        resourcePublishers.isVisible = false
                    }
                } ?: run {
                    resourcePublishers.isVisible = false
                }

                // Every row in this list is shown as already in the print library: the add button
                // is hidden, and the remove button and print-library icon are shown.
                resourceActionAdd.isVisible = false
                resourceActionRemove.isVisible = true
                printLibraryIcon.isVisible = true
                // The listener is replaced on each bind so that it captures the current item, not
                // one from an earlier bind of a recycled holder.
                resourceActionRemove.setOnClickListener {
                    libraryCatalog.removeFromPrintLibrary(foundItem.resourceId)
                    onRemoveClicked(foundItem)
                }

                coverImageView.isVisible = true
                coverImageView.setResourceAsync(foundItem.resourceId, foundItem.resourceVersion)
            }
        }
    }

    public object DiffCallback : DiffUtil.ItemCallback<IsbnModelState.Found>() {
        /**
         * Title, id and version must all match, so a new version counts as a different item
         * (removed and inserted) rather than a content change.
         */
        override fun areItemsTheSame(old: IsbnModelState.Found, new: IsbnModelState.Found): Boolean {
            return old.resourceTitle == new.resourceTitle &&
                    old.resourceId == new.resourceId &&
                    old.resourceVersion == new.resourceVersion
        }

        override fun areContentsTheSame(old: IsbnModelState.Found, new: IsbnModelState.Found): Boolean {
            // Content equality relies on the item type's own equals.
            return old == new
        }
    }
}
