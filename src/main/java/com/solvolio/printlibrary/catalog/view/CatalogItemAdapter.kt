package com.solvolio.printlibrary.catalog.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.databinding.CatalogItemBinding
import com.solvolio.printlibrary.catalog.model.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * An adapter used to show [CatalogItem] objects.
 *
 * @param onCatalogItemClicked Callback invoked when a catalog item is selected.
 * @param onAddClicked Callback invoked when a book is requested to be added to the library.
 * @param onRemoveClicked Callback invoked when a book is requested to be removed from the library.
 * @param lifecycleScope The lifecycle scope which will be used to launch coroutines that check
 * whether a resource is in the print library.
 */
internal class CatalogItemAdapter(
    private val onCatalogItemClicked: (CatalogItem) -> (Unit),
    private val onAddClicked: (CatalogItem) -> Unit,
    private val onRemoveClicked: (CatalogItem) -> Unit,
    private val lifecycleScope: CoroutineScope
) : ListAdapter<CatalogItem, CatalogItemAdapter.ViewHolder>(DiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = CatalogItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Notifies that the item with the given resource ID has changed.
     */
    fun updateItem(resourceId: String) {
        // Linear scan. Only the first position with a matching resourceId is refreshed, and
        // nothing happens when none matches.
        for (i in 0 until this.itemCount) {
            val item = getItem(i)
            if (item.resourceId == resourceId) {
                notifyItemChanged(i)
                break
            }
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<CatalogItem>() {
        override fun areItemsTheSame(old: CatalogItem, new: CatalogItem): Boolean {
            // Identity needs both resourceId and title to match, so a changed title is animated as
            // a removal plus an insertion rather than an in-place change.
            return old.resourceId == new.resourceId && old.title == new.title
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(old: CatalogItem, new: CatalogItem): Boolean {
            // Content equality relies on CatalogItem's equals, so any field it compares triggers a
            // rebind.
            return old == new
        }
    }

    /**
     * ViewHolder for catalog items. Handles display of a single CatalogItem.
     */
    inner class ViewHolder(val binding: CatalogItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Fetched once per holder and reused for every later bind of it.
         */
        private val libraryCatalog = LogosServices.getLibraryCatalog()

        /**
         * The library check launched by the latest bind of this holder.
         */
        private var libraryCheckJob: Job? = null

        /**
         * Updates the UI with the details of a catalog item.
         *
         * @param catalogItem The catalog item.
         */
        fun bind(catalogItem: CatalogItem) {
            // The listener is replaced on every bind so a recycled holder reports its current
            // item, not an earlier one.
            binding.root.setOnClickListener { onCatalogItemClicked(catalogItem) }

            binding.resourceTitle.text = catalogItem.title

            // Show authors, if they exist.
            catalogItem.authors?.let { authors ->
                if (authors.isNotEmpty()) {
                    binding.resourceAuthors.isVisible = true
                    binding.resourceAuthors.text = authors.joinToString()
                } else {
                    binding.resourceAuthors.isVisible = false
                }
            } ?: run {
                // Every branch sets visibility explicitly because a recycled holder keeps the
                // previous item's visibility.
                binding.resourceAuthors.isVisible = false
            }

            // Show publisher, if it exists.
            catalogItem.publishers?.let { publishers ->
                if (publishers.isNotEmpty()) {
                    binding.resourcePublishers.isVisible = true

                    val publishersText = publishers.joinToString()
                    catalogItem.publicationDate
                    binding.resourcePublishers.text = publishersText
                } else {
                    binding.resourcePublishers.isVisible = false
                }
            } ?: run {
                binding.resourcePublishers.isVisible = false
            }

            // Launch a coroutine to determine whether to show Add to My Library or Remove.
            libraryCheckJob?.cancel()
            libraryCheckJob = lifecycleScope.launch {
                // The check suspends, so the action buttons and cover update only after it
                // returns, and the coroutine is cancelled together with lifecycleScope or when
                // the holder is bound again.
                if (libraryCatalog.isResourceInPrintLibrary(catalogItem.resourceId)) {
                    // The resource is in My Library - show an option to remove it. The Add to My
                    // Library action is hidden.
                    binding.resourceActionAdd.isVisible = false
                    binding.resourceActionRemove.isVisible = true
                    binding.printLibraryIcon.isVisible = true
                    // Captures this bind's item, so the callback receives the item shown when the
                    // check ran.
                    binding.resourceActionRemove.setOnClickListener {
                        onRemoveClicked(catalogItem)
                    }
                } else {
                    // The resource is not in My Library - show an option to add it. The Remove
                    // action is hidden.
                    binding.resourceActionAdd.isVisible = true
                    binding.resourceActionRemove.isVisible = false
                    binding.printLibraryIcon.isVisible = false
                    binding.resourceActionAdd.setOnClickListener {
                        onAddClicked(catalogItem)
                    }
                }

                // Reserve space while the cover image is loading.
                binding.coverImageView.isVisible = true
                // Display the cover image.
                binding.coverImageView.setResourceAsync(
                    catalogItem.resourceId,
                    catalogItem.metadataVersion
                )
            }
        }
    }
}
